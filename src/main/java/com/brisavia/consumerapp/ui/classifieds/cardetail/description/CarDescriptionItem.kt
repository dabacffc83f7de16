/*
 * Feature row in the description list, with an optional check icon.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.description

data class CarDescriptionItem(val itemName: String, val showCheckIcon: Boolean) : CarDescriptionElement
