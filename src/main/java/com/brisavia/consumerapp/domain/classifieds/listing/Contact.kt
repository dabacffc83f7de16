/*
 * Holds a contact's id, names, email and locale as strings.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Contact(
    val email: String,
    val firstname: String,
    val id: String,
    val lastname: String,
    val locale: String,
)
