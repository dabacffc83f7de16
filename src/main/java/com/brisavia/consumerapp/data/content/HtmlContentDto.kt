/*
 * Holds a single content string from JSON, which is null when the key is missing.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class HtmlContentDto {
    @SerializedName("content")
    val content: String? = null
}
