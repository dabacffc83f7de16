/*
 * Display state for the handover screen, published whole by the view model and replaced through
 * copy.
 */
package com.brisavia.consumerapp.ui.handover

data class HandOverUiModel(
    val offerGuaranteed: OfferGuaranteedDate,
    val price: String,
    val carName: String,
    val auctionEndsOnText: String,
    val uiConfigState: UiConfigState,
    val imageUrl: String,
    val currencyKey: String
)
