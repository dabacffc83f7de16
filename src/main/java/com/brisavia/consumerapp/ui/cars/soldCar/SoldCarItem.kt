/*
 * Holds the display strings for the sold-car screen. hasPrice tells the fragment whether to show
 * or hide the sold-for group.
 */
package com.brisavia.consumerapp.ui.cars.soldCar

data class SoldCarItem(
        val carTitle: String,
        val builtAndMainTypeText: String,
        val mileageText: String,
        val branchTitle: String,
        val addressText: String,
        val priceText: String,
        val hasPrice: Boolean,
        val imageUrl: String
)
