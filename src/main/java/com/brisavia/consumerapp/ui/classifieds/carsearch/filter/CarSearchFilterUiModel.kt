/*
 * Wraps one FilterUiState as the car search filter screen's model.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

data class CarSearchFilterUiModel(
    val state: FilterUiState,
)
