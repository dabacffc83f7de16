/*
 * Abstracts JSON parsing into a target class, or a Gson TypeToken for generic types.
 */
package com.brisavia.consumerapp.util

import com.google.gson.reflect.TypeToken

interface JsonParser {

  fun <T> fromJson(content: String, clazz: Class<T>): T

  fun <T> fromJson(content: String, typeToken: TypeToken<T>): T
}
