/*
 * Exposes a public top-level list of eleven string keys in a fixed order; because it is a mutable
 * ArrayList, any change by one caller is seen by every reader.
 */
package com.brisavia.consumerapp.ui.cars

val labelKeys = arrayListOf(
    "consumerapp_Mycars_Label_BookedHandover",
    "consumerapp_MyCars_MissedHandover_StatusLabel",
    "consumerapp_Mycars_Label_BookHandover",
    "consumerapp_Mycars_Label_BookedAppointment",
    "consumerapp_MyCars_MissedBooking_StatusLabel",
    "consumerapp_Mycars_Label_Incomplete",
    "consumerapp_MyCars_Sold",
    "consumerapp_MyCars_InAuction_Label",
    "consumerapp_MyCars_NoOfferAvailable_Label",
    "consumerapp_MyCars_OfferExpired_Label",
    "consumerapp_Mycars_Label_Unknown"
)
