package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Singleton event that dismisses the info tooltip and clears the my-cars flag.
 */
object MyCarsTooltipDismissedEvent : HomeEvent()
