/*
 * Days, hours and minutes of the guaranteed-offer span; each defaults to zero.
 */
package com.brisavia.consumerapp.ui.handover

data class OfferGuaranteedDate(
    val days: Int = 0,
    val hours: Int = 0,
    val minutes: Int = 0
)
