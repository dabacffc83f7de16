/*
 * Holds one equipment item from the classifieds response, with every property nullable for keys
 * Gson does not find.
 */
package com.brisavia.consumerapp.data.classifieds

import com.google.gson.annotations.SerializedName

data class ResponseEquipmentData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("dataSource")
    val dataSource: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("translationKey")
    val translationKey: String?
)
