/*
 * Model entry of a search filter; both fields are nullable and default to null.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.annotations.SerializedName

data class ModelFilter(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("id")
    val id: String? = null
)
