/*
 * Abstracts turning any object into a JSON string.
 */
package com.brisavia.consumerapp.util

interface JsonSerializer {

  fun toJson(content: Any): String
}
