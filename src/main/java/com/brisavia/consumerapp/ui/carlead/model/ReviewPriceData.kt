/*
 * Wraps a review price with the car name and currency key so it can be validated as a
 * ValidationResultProvider.
 */
package com.brisavia.consumerapp.ui.carlead.model

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

class ReviewPriceData(
    val reviewPrice: ReviewPrice,
    val carName: String,
    val currencyKey: String
): ValidationResultProvider{

    override fun getValidationResult(): ValidationResult {
        return validate()
    }

    fun validate(): SimpleValidationResult {
        // The is check smart-casts reviewPrice so price can be read, and PriceSize, ErrorPrice, a
        // blank price or a blank carName each give false, while currencyKey is not checked.
        return SimpleValidationResult(isValid = reviewPrice is ReviewPrice.PriceValue && !reviewPrice.price.isBlank() && !carName.isBlank())
    }
}
