/*
 * Request body for one page: page 0 and size 10 by default, an optional sort that Gson leaves out
 * when it is null, and filters written under the key "filter".
 */
package com.brisavia.consumerapp.data.query

import com.google.gson.annotations.SerializedName

class PageRequestDto(
    @SerializedName("page")
    private val page: Int = 0,
    @SerializedName("pageSize")
    private val pageSize: Int = 10,
    @SerializedName("sort")
    private val sort: SortDto? = null,
    @SerializedName("filter")
    private val filters: FiltersDto
)
