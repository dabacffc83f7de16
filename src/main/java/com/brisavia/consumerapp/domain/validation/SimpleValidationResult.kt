/*
 * Validation outcome that carries only the isValid flag, without any error message.
 */
package com.brisavia.consumerapp.domain.validation

data class SimpleValidationResult(override val isValid: Boolean = true) : ValidationResult()
