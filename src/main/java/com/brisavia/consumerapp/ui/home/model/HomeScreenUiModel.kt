package com.brisavia.consumerapp.ui.home.model

/**
 * Home Screen UI model
 */

data class HomeScreenUiModel(
    val magazineResourceState: MagazineResourceState,
    val scrollEnabled: Boolean = false
)
