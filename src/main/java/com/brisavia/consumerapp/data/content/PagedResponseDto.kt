/*
 * Generic page envelope with paging numbers and an entities list of T, all nullable; T is resolved
 * only when the parser gets the full parameterized type.
 */
package com.brisavia.consumerapp.data.content

import com.google.gson.annotations.SerializedName

class PagedResponseDto<T> {
    @SerializedName("page")
    val page: Int? = null

    @SerializedName("pageSize")
    val pageSize: Int? = null

    @SerializedName("totalPageCount")
    val totalPageCount: Int? = null

    @SerializedName("entities")
    val entities: List<T>? = null
}
