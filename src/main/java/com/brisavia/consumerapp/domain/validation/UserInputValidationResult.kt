/*
 * Validation outcome for user input, carrying an optional error message beside isValid.
 */
package com.brisavia.consumerapp.domain.validation

data class UserInputValidationResult(
    override val isValid: Boolean = true,
    val errorMessage: String? = null
) : ValidationResult()
