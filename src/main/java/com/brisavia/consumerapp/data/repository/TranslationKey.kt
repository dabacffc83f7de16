/*
 * Gson model for the nested key object, read from its name field.
 */
package com.brisavia.consumerapp.data.repository

import com.google.gson.annotations.SerializedName

data class TranslationKey (
    @SerializedName("name") val key: String
)
