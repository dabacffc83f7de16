/*
 * Gson reads the card's image, title and description strings, and each one is null when its JSON
 * key is missing.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class ImageCardDto {

    @SerializedName("image")
    val image: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null

}
