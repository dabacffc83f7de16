package com.brisavia.consumerapp.domain.validation

/**
 * Subclasses override valid, so their own value is reported, not this default.
 */
abstract class ValidationResult(open val valid: Boolean = true)
