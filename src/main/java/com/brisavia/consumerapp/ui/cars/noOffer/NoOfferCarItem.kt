/*
 * Holds the four display strings the no-offer screen shows for one car.
 */
package com.brisavia.consumerapp.ui.cars.noOffer

data class NoOfferCarItem(
        val imageUrl: String,
        val carTitle: String,
        val builtAndMainTypeText: String,
        val mileageText: String
)
