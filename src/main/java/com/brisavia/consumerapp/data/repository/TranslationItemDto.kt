/*
 * Gson model for one translation entry, holding its text and its nested key object.
 */
package com.brisavia.consumerapp.data.repository

import com.google.gson.annotations.SerializedName

data class TranslationItemDto (
    @SerializedName("content") val content: String,
    @SerializedName("translation_key") val translationKey: TranslationKey
)
