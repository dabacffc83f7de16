/*
 * Holds the contact form's entered values, all empty by default, and reports whether the user has
 * typed anything.
 */
package com.brisavia.consumerapp.ui.contactform.model

import com.brisavia.consumerapp.ui.testdrive.form.PhoneNumberData

data class ContactFormData(
    val name: String = "",
    val email: String = "",
    val phoneNumberData: PhoneNumberData = PhoneNumberData(),
    val message: String = ""
) {
    /**
     * True when any text or either phone part has non-whitespace text; the defaults or spaces-only
     * input give false.
     */
    fun hasContent() =
        name.isNotBlank() ||
                email.isNotBlank() ||
                phoneNumberData.phoneNumber.isNotBlank() ||
                phoneNumberData.countryCode.isNotBlank() ||
                message.isNotBlank()
}
