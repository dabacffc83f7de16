/*
 * Gson-mapped page holding the total page count, index, size and a string map read from key wkda;
 * each field defaults to zero or empty.
 */
package com.brisavia.consumerapp.data.carlead.paging

import com.google.gson.annotations.SerializedName

class PagedResponse(
        @SerializedName("totalPageCount") val pageCount: Int = 0,
        @SerializedName("page") val pageIndex : Int = 0,
        @SerializedName("pageSize") val pageSize : Int = 0,
        @SerializedName("wkda") val values : Map<String, String> = emptyMap()
)
