/*
 * Groups a logo URL with three summary strings for a car lead.
 */
package com.brisavia.consumerapp.domain.carlead

data class CarLeadCreationSummary(
    val logoUrl: String,
    val brandModelVariantSummary: String,
    val yearDesignSummary: String,
    val typeSummary: String
)
