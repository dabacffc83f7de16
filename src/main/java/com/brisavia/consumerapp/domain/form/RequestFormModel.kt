/*
 * Holds the name, email and phone number of a request form for Gson under user-prefixed keys, and
 * reports whether enough contact data is present.
 */
package com.brisavia.consumerapp.domain.form

import com.google.gson.annotations.SerializedName

data class RequestFormModel(
    @SerializedName("userName")
    val name: String = "",

    @SerializedName("userEmail")
    val email: String = "",

    @SerializedName("userPhoneNumber")
    val phoneNumber: PhoneNumberModel = PhoneNumberModel()
) {

    /**
     * Any one field is enough: name "A" with blank email and an invalid phone gives true; only all
     * three missing gives false.
     */
    val isValid
        get() = name.isNotBlank() || email.isNotBlank() || phoneNumber.isValid
}
