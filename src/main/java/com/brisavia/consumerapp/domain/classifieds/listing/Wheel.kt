/*
 * One wheel's season code and label, DOT text, profile, and numeric rim and brake codes.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Wheel(
    val season: Int,
    val seasonLabel: String,
    val dot: String,
    val profile: WheelProfile,
    val rimType: Int,
    val brakeCondition: Int,
)
