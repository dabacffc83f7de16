/*
 * Gson reads this page of car search results, which has an optional page count.
 */
package com.brisavia.consumerapp.data.carsearch

import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto
import com.google.gson.annotations.SerializedName

data class CarSearchResponseDto(
    @SerializedName("entities")
    val entities: List<CarLeadDto?>?,
    @SerializedName("totalPages")
    val totalPages: Int?
) {
    /**
     * A null entities list reads as empty here, but single entries can still be null.
     */
    val results: List<CarLeadDto?>
        get() = entities.orEmpty()
}
