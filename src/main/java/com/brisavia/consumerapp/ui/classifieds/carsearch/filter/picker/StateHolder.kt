/*
 * Wraps one ModelState; toString prints it under the label RangePickerUiModel.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

data class StateHolder(val state : ModelState) {
    override fun toString() = "RangePickerUiModel(state=$state)"
}
