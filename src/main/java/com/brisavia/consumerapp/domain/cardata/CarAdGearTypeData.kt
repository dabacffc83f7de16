/*
 * Pairs a numeric gear type code with an optional translated label, and counts as valid only when
 * that label has visible text.
 */
package com.brisavia.consumerapp.domain.cardata

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class CarAdGearTypeData(
    val gearType: Int,
    val gearTypeTranslation: String? = null
) : ValidationResultProvider {

    /**
     * A null, empty or whitespace-only translation such as "  " gives an invalid result.
     */
    override fun getValidationResult(): ValidationResult =
        SimpleValidationResult(!gearTypeTranslation.isNullOrBlank())
}
