/*
 * Wraps the payload returned by a search template request.
 */
package com.brisavia.consumerapp.data.search

import com.brisavia.consumerapp.data.dto.search.ResponseDto as SearchResponse
import com.google.gson.annotations.SerializedName

/**
 * A missing "response" key leaves response null, so callers must check it before they read
 * results.
 */
data class SearchTemplateResponseDto(
    @SerializedName("response")
    var response: SearchResponse?
)
