package com.brisavia.consumerapp.domain.validation

/**
 * Because T is covariant, a provider of any subtype fits
 * ValidationResultProvider<ValidationResult>.
 */
interface ValidationResultProvider<out T : ValidationResult> {
    val validationResult: T
}
