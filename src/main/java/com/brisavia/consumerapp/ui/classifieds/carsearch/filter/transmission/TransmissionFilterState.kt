/*
 * States of the transmission filter: idle, initial options to show, or the options the user
 * selected.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

sealed class TransmissionFilterState {
    object Idle : TransmissionFilterState()
    data class InitUi(val options: List<MultiplePickerOption>) : TransmissionFilterState()
    data class OptionSelected(val selectedOptions: ArrayList<MultiplePickerOption>) : TransmissionFilterState()
}
