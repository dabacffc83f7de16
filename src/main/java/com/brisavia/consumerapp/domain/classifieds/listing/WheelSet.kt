/*
 * Groups wheels under four position keys, and each key holds a list that may contain several
 * wheels.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class WheelSet(
    val bwl: List<Wheel>,
    val bwr: List<Wheel>,
    val fwl: List<Wheel>,
    val fwr: List<Wheel>,
)
