/*
 * Wraps a single nullable image url read from the JSON key url.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class ResponseCompositeImageDto(
    @SerializedName("url")
    var url: String?
)
