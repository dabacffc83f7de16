/*
 * Data class that Gson builds from a JSON object with string fields url and title.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

data class DocumentContentDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("title")
    val title: String
)
