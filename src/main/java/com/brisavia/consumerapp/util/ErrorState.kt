/*
 * Holds the title, subtitle and button text values for an error display.
 */
package com.brisavia.consumerapp.util

data class ErrorState(
  val errorTitle: String,
  val errorSubtitle: String,
  val errorButtonText: String
)
