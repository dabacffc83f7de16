/*
 * One make with its model names, both optional, as nested in MetaDto's makes list.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class MakeDto(
    @SerializedName("models")
    private val models: List<String>?,
    @SerializedName("make")
    private val make: String?
)
