/*
 * Wraps one TransmissionFilterState value in a data class for the UI.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

data class MultiplePickerUiModel(val state: TransmissionFilterState)
