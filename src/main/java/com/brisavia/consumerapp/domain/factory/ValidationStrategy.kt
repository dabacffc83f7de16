/*
 * Base for per-type validators that turn one input and priority into a ValidationResult.
 */
package com.brisavia.consumerapp.domain.factory

abstract class ValidationStrategy<T> {

    abstract fun validate(input: T, priority: Int): ValidationResult
}
