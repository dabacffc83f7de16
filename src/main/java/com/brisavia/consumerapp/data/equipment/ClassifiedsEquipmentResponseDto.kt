/*
 * Top-level equipment response whose attributes list stays null when the JSON leaves it out.
 */
package com.brisavia.consumerapp.data.equipment

import com.google.gson.annotations.SerializedName

data class ClassifiedsEquipmentResponseDto(
    @SerializedName("attributes")
    val attributes: List<ClassifiedsEquipmentAttributesItem>? = null
)
