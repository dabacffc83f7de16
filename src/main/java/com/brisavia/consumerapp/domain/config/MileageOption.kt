/*
 * Pairs a mileage option's key with its displayed value for Config.mileageList.
 */
package com.brisavia.consumerapp.domain.config

data class MileageOption(
    val key: String,
    val value: String
)
