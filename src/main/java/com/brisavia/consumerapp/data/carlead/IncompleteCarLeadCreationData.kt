/*
 * Holds a partly entered car lead, with each vehicle attribute as a LeadImage; id defaults to 0.
 */
package com.brisavia.consumerapp.data.carlead

data class IncompleteCarLeadCreationData(
    val id: Int =0,
    val manufacturer: LeadImage,
    val model: LeadImage,
    val buildDate: LeadImage,
    val bodyType: LeadImage,
    val variant: LeadImage,
    val carType: LeadImage,
    val mileage: LeadImage,
    val progressMultiplier: Int
)
