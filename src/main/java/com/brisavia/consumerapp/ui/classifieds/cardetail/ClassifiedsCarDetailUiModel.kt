/*
 * Wraps one CardDetailState as the UI model for car detail.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

data class ClassifiedsCarDetailUiModel(
    val state: CardDetailState
)
