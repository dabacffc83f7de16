/*
 * Section title row in the car description list, shown as plain text.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.description

data class CarDescriptionHeader(val headerName: String) : CarDescriptionElement
