/*
 * Wraps the single item that InAuctionCarFragment renders from uiState.
 */
package com.brisavia.consumerapp.ui.cars.inAuctionCar

class InAuctionCarState(
    val item: InAuctionCarItem
)
