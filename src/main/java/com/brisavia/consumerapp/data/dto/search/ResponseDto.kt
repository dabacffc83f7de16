/*
 * Top level of a search reply: hits through ResponseHitsWrapperDto, and aggregations, which is
 * private and reached only by Gson's reflection.
 */
package com.brisavia.consumerapp.data.dto.search

import com.brisavia.consumerapp.data.search.ResponseHitsWrapperDto
import com.google.gson.annotations.SerializedName

data class ResponseDto(
    @SerializedName("hits")
    var hits: ResponseHitsWrapperDto?,
    @SerializedName("aggregations")
    private var aggregations: ResponseAggregationsDto?
)
