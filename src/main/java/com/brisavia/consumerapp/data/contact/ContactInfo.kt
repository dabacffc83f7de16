/*
 * Contact details mapped by Gson; every parameter has a default, so absent JSON keys keep those
 * defaults.
 */
package com.brisavia.consumerapp.data.contact

import com.google.gson.annotations.SerializedName

class ContactInfo(
    @SerializedName("email")
    val email: String = "",
    @SerializedName("manufacturer")
    val manufacturer: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null
)
