/*
 * Holds the text fields shown for a car listing, each as a ready-made String, plus its image URLs.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

data class CarBasicInformation(
    val name: String,
    val location: String,
    val price: String,
    val mileage: String,
    val registrationYear: String,
    val power: String,
    val fuel: String,
    val transmission: String,
    val previousOwner: String,
    val imageUrls: List<String>
)
