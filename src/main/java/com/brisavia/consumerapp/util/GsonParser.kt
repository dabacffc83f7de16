/*
 * Implements JsonParser with Gson; the TypeToken overload passes the full Type, so generic targets
 * keep their type arguments.
 */
package com.brisavia.consumerapp.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GsonParser(private val gson: Gson) : JsonParser {

  override fun <T> fromJson(content: String, clazz: Class<T>): T = gson.fromJson(content, clazz)

  override fun <T> fromJson(content: String, typeToken: TypeToken<T>): T =
      gson.fromJson<T>(content, typeToken.type)
}
