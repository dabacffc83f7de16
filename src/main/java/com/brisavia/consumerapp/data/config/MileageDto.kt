/*
 * Key/value entry of the config's mileage list; Gson may leave either null.
 */
package com.brisavia.consumerapp.data.config

import com.google.gson.annotations.SerializedName

data class MileageDto(
        @SerializedName("key")
        val key: String?,

        @SerializedName("value")
        val value: String?
)
