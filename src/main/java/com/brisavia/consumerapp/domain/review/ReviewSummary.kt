/*
 * Carries a review rating and count as text and checks that both are non-blank.
 * getValidationResult returns the same result as validate.
 */
package com.brisavia.consumerapp.domain.review

import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

/**
 * Both fields default to an empty string, so ReviewSummary() with no arguments fails validation.
 */
class ReviewSummary(
    val rate: String = "",
    val count: String = ""
) : ValidationResultProvider {
    override fun getValidationResult(): ValidationResult = this.validate()

    fun validate(): BackendDataValidationResult {
        var errorMsg = ""

        val rateValid = rate.isNotBlank()
        if (!rateValid) errorMsg += "invalid rate\n"

        val countValid = count.isNotBlank()
        if (!countValid) errorMsg += "invalid count\n"

        // A blank rate with count "12" yields "[ReviewSummary]: invalid rate".
        val valid = rateValid && countValid
        return BackendDataValidationResult(
            isValid = valid,
            errorMessage = if (valid) null else "[ReviewSummary]: ${errorMsg.trim()}"
        )
    }
}
