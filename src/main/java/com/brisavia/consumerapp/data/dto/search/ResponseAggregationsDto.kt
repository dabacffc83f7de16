/*
 * Aggregation block of a search reply, holding only the makes aggregation under key makes.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class ResponseAggregationsDto(
    @SerializedName("makes")
    private var makes: ResponseAggregationsMakesDto?
)
