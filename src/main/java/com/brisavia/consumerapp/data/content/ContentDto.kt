/*
 * Holds one nullable content string, read by Gson from the "content" key.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class ContentDto {
    @SerializedName("content")
    val content: String? = null
}
