/*
 * Pair of optional from and to bounds, shared by mileage, registrationDate and price in MetaDto.
 */
package com.brisavia.consumerapp.data.dto.search

import com.google.gson.annotations.SerializedName

data class RangeDto(
    @SerializedName("from")
    private val from: Int?,
    @SerializedName("to")
    private val to: Int?
)
