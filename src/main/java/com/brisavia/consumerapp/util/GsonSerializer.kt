/*
 * Implements JsonSerializer by delegating directly to the injected Gson instance.
 */
package com.brisavia.consumerapp.util

import com.google.gson.Gson

class GsonSerializer(private val gson: Gson): JsonSerializer {

  override fun toJson(content: Any): String = gson.toJson(content)
}
