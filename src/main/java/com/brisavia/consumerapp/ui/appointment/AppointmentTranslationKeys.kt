/*
 * Five display strings, four input-field hints and a confirm button label, compared by value.
 */
package com.brisavia.consumerapp.ui.appointment

data class AppointmentTranslationKeys(
    val nameFieldHint: String,
    val surnameFieldHint: String,
    val emailFieldHint: String,
    val phoneNumberFieldHint: String,
    val confirmButtonLabel: String
)
