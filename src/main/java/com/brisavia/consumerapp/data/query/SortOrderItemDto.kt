/*
 * One sort step, written as direction and property strings; neither has a default, so the caller
 * must give both.
 */
package com.brisavia.consumerapp.data.query

import com.google.gson.annotations.SerializedName

class SortOrderItemDto(
    @SerializedName("direction")
    private val direction: String,
    @SerializedName("property")
    private val property: String
)
