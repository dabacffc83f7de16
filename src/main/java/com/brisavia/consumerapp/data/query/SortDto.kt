/*
 * Wraps the sort order items in a JSON array under the key "order".
 */
package com.brisavia.consumerapp.data.query

import com.google.gson.annotations.SerializedName

class SortDto(
    @SerializedName("order")
    private val order: List<SortOrderItemDto>
)
