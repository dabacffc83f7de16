package com.brisavia.consumerapp.ui.home

/**
 * UI state for the main activity
 */

data class MainActivityUiModel(
        val modelState: HomeEvent
)
