/*
 * Holds a make entry for a search filter; Gson reads and writes each nullable field under its
 * serialized name.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

data class MakeFilter(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
