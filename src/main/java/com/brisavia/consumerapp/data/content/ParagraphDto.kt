/*
 * Holds the content string of a paragraph, which is null if the JSON has no content key.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class ParagraphDto {

    @SerializedName("content")
    val content: String? = null
}
