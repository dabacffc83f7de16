/*
 * Marker type, with no members, for rows in the car description list.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.description

interface CarDescriptionElement
