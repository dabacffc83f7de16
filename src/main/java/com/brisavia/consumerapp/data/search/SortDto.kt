/*
 * Names one sort field and its direction for a search.
 */
package com.brisavia.consumerapp.data.search

import com.google.gson.annotations.SerializedName

/**
 * Both values are nullable strings passed through unchecked, and nothing here limits which
 * direction values are allowed.
 */
data class SortDto(
    @SerializedName("field")
    val field: String?,
    @SerializedName("direction")
    val direction: String?,

)
