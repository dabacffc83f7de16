/*
 * Both logError overloads default to empty bodies, so implementers override only what they need.
 */
package com.brisavia.consumerapp.util

interface ErrorLogger {
  fun logError(message: String) {}

  fun logError(message: String, e: Throwable? = null) {}
}
