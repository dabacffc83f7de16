package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Sealed root of every event handleEvent receives; managers reject subtypes they don't handle.
 */
sealed class HomeEvent
