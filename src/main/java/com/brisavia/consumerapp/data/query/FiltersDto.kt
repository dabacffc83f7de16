/*
 * Writes its private list under the JSON key "filters", because Gson reads private fields
 * directly.
 */
package com.brisavia.consumerapp.data.query

import com.google.gson.annotations.SerializedName

class FiltersDto(
    @SerializedName("filters")
    private val filter: List<PropertyFilterDto>
)
