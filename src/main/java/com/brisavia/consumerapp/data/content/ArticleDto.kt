/*
 * Gson fills each string field of an article from the JSON key of the same name, and a missing key
 * leaves that field null; Gson sets the vals by reflection, not through the constructor.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class ArticleDto {
    var articleId: String? = null

    @SerializedName("date")
    val date: String? = null

    @SerializedName("header")
    val header: String? = null

    @SerializedName("logo")
    val logo: String? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("content")
    val content: String? = null
}
