/*
 * Has the same shape as LinkContentDto: a nullable url and a nullable content string, parsed from
 * JSON.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class UrlContentDto {
    @SerializedName("url")
    val url: String? = null

    @SerializedName("content")
    val content: String? = null
}
