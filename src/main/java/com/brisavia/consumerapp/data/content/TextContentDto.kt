/*
 * Holds a single nullable content string, which Gson maps from the content key.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class TextContentDto {

    @SerializedName("content")
    val content: String? = null

}
