/*
 * Holds three nullable strings, header, content and footer, which Gson fills from the matching
 * JSON keys.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class SectionDto {
    @SerializedName("header")
    val header: String? = null

    @SerializedName("content")
    val content: String? = null

    @SerializedName("footer")
    val footer: String? = null
}
