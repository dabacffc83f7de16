/*
 * Holds the display-ready strings for one in-auction car, built by InAuctionCarViewModel.
 */
package com.brisavia.consumerapp.ui.cars.inAuctionCar

data class InAuctionCarItem(
    val imageUrl: String,
    val carTitle: String,
    val builtAndMainTypeText: String,
    val mileageText: String,
    val auctionEndsOnText: String
)
