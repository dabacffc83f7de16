/*
 * Gson body for a car lead's core fields; all four default to empty strings, and mileage maps to
 * the JSON key km.
 */
package com.brisavia.consumerapp.data.carlead.dto

import com.google.gson.annotations.SerializedName

data class CarLeadCreateDTO(
        @SerializedName("builtYear")
        val builtYear: String = "",
        @SerializedName("datTypeId")
        val datTypeId: String = "",
        @SerializedName("email")
        val email: String = "",
        @SerializedName("km")
        val mileage: String = ""
)
