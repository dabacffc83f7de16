/*
 * Holds a phone number as a prefix and a number, which Gson reads and writes under the names
 * phoneNumberPrefix and phoneNumber.
 */
package com.brisavia.consumerapp.domain.form

import com.google.gson.annotations.SerializedName

data class PhoneNumberModel(
    @SerializedName("phoneNumberPrefix")
    val prefix: String = "",

    @SerializedName("phoneNumber")
    val phone: String = ""
) {
    /**
     * Both parts must contain non-whitespace text; a prefix with an empty number is invalid.
     */
    val isValid: Boolean
        get() = prefix.isNotBlank() && phone.isNotBlank()
}
