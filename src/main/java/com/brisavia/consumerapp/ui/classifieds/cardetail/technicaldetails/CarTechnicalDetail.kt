/*
 * Name and value pair shown as one technical detail row.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.technicaldetails

data class CarTechnicalDetail(val name: String, val value: String)
