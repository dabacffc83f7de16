/*
 * Rate and count arrive as nullable strings rather than numbers, so any numeric use needs parsing
 * first.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class RatingDto {

    @SerializedName("rate")
    val rate: String? = null

    @SerializedName("count")
    val count: String? = null

}
