package com.brisavia.consumerapp.domain.validation

/**
 * Subclasses override isValid, so their own value is reported, not this default.
 */
abstract class ValidationResult(open val isValid: Boolean = true)
