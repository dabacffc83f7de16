/*
 * Pairs a url with a content string, both nullable, as Gson parses them.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class LinkContentDto {
    @SerializedName("url")
    val url: String? = null

    @SerializedName("content")
    val content: String? = null
}
