/*
 * Ties one marketing property to the car identified by carHash.
 */
package com.brisavia.consumerapp.util.marketing

data class MarketingPropertyModel(
    val carHash: String,
    val marketingProperty: MarketingPropertyDto
)
