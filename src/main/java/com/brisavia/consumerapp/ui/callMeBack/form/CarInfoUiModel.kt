/*
 * Display strings for the car card; every field defaults to empty.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

data class CarInfoUiModel(
    val imageUrl: String = "",
    val carTitle: String = "",
    val builtAndMainTypeText: String = "",
    val mileageText: String = ""
)
