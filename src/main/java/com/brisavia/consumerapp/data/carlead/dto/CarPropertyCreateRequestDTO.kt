/*
 * One marketing property entry: a numeric property id and a nullable string value.
 */
package com.brisavia.consumerapp.data.carlead.dto

import com.google.gson.annotations.SerializedName

data class CarPropertyCreateRequestDTO(
        @SerializedName("propertyId")
        val propertyId: Int,
        @SerializedName("value")
        val value: String?
)
