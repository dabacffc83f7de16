/*
 * Wraps the search query sent as the body of a search template request.
 */
package com.brisavia.consumerapp.data.search

import com.brisavia.consumerapp.data.dto.search.MetaDto as SearchQuery
import com.google.gson.annotations.SerializedName

/**
 * Gson writes metaDto under the JSON key "meta", and the non-null type makes callers supply a
 * query.
 */
data class SearchTemplateRequestDto(
    @SerializedName("meta")
    val metaDto: SearchQuery
)
