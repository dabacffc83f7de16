/*
 * Enumerates the main menu entries, with ordinals following declaration order.
 */
package com.brisavia.consumerapp.util.navigation

enum class MainMenuItem {
  HOME, SELL_CAR, MY_CARS, DIRECT_BOOKING, HOW_IT_WORKS, REVIEWS, EVALUATION,
  BUY_CAR, RECENT_SEARCHES, MAGAZINE, TERMS_CONDITIONS, IMPRINT, LOG_OUT
}
