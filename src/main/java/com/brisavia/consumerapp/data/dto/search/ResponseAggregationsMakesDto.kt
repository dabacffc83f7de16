/*
 * Counts and buckets of the makes aggregation; buckets are typed Any, so Gson builds each one as
 * maps, lists, strings, booleans or Doubles.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class ResponseAggregationsMakesDto(
    @SerializedName("doc_count_error_upper_bound")
    private var docCountErrorUpperBound: Int?,
    @SerializedName("sum_other_doc_count")
    private var sumOtherDocCount: Int?,
    @SerializedName("buckets")
    private var buckets: List<Any>?
)
