/*
 * Holds one equipment attribute: an Int id, a key, a translationKey and a localizedLabel. Every
 * parameter defaults to null, so Kotlin also generates a no-argument constructor.
 */
package com.brisavia.consumerapp.data.equipment

import com.google.gson.annotations.SerializedName

data class ClassifiedsEquipmentAttributesItem(
    @SerializedName("translationKey")
    val translationKey: String? = null,
    @SerializedName("localizedLabel")
    val localizedLabel: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("key")
    val key: String? = null
)
