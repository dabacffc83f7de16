/*
 * Validation outcome for backend data with an optional error message, combined through
 * mergeResults.
 */
package com.brisavia.consumerapp.domain.validation

data class BackendDataValidationResult(
    override val isValid: Boolean = true,
    val errorMessage: String? = null
) : ValidationResult()
