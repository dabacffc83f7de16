/*
 * Converts between translation JSON, a flat key-to-text map and the entry list returned by the
 * remote API, using the injected Gson.
 */
package com.brisavia.consumerapp.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TranslationMapper(private val gson: Gson) {

    fun parseTranslations(translationsJson: String): Map<String, String> {
        val translationCollection: Map<String, String>? =
            gson.fromJson(translationsJson, TranslationMapTypeToken().type)
        // A null parse result becomes an empty map rather than null.
        return translationCollection ?: emptyMap()
    }

    fun toJson(translationCollection: Map<String, String>) =
        gson.toJson(translationCollection)

    /**
     * A null list gives an empty map. With duplicate key names the later entry wins, so a=x
     * followed by a=y yields a=y.
     */
    fun toTranslationMap(translations: List<TranslationItemDto>?): Map<String, String> =
        translations?.associate { it.translationKey.key to it.content } ?: emptyMap()

    /**
     * This subclass captures the generic Map<String, String> type, so Gson keeps the key and value
     * types at runtime.
     */
    private class TranslationMapTypeToken : TypeToken<Map<String, String>>()
}
