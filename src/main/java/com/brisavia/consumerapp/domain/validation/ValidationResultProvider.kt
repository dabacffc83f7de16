package com.brisavia.consumerapp.domain.validation

/**
 * An override may narrow the return type, e.g. to SimpleValidationResult.
 */
interface ValidationResultProvider {
    fun getValidationResult(): ValidationResult
}
