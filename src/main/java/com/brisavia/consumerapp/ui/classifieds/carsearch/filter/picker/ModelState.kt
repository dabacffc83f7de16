/*
 * States for a range picker: InitUi carries sorted min and max item lists, a toolbar translation
 * key and the earlier selections, RangeSelected carries the chosen bounds, and Idle carries
 * nothing.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

sealed class ModelState {


    data class InitUi(
            val sortedRangePickerMinItems  : List<RangeItem>,
            val sortedRangePickerMaxItems  : List<RangeItem>,
            val toolbarTranslationKey               : String,
            val previouslySelectedMinListValue      : Int,
            val previouslySelectedMaxListValue      : Int
    ) : ModelState()


    data class RangeSelected(val selectedFrom : Int, val selectedTo : Int) : ModelState()


    object Idle : ModelState()


}
