/*
 * Holds an outside color string and whether it is metallic.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Color(
    val outside: String,
    val metallic: Boolean,
)
