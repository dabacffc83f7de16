/*
 * Pairs two wheel sets, a primary and a secondary one, into a single value.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class WheelSetsWrapper(
        val primary: WheelSet,
        val secondary: WheelSet
)
