/*
 * Holds the texts for the edit, availability and confirm controls.
 */
package com.brisavia.consumerapp.ui.booking

class BookingLabels(
    val editButtonText: String = "",
    val availableTimeText: String = "",
    val nextButtonText: String = ""
)
