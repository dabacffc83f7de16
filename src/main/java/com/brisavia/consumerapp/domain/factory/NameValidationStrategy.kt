/*
 * Reports BlankText for blank or whitespace-only input and ValidType otherwise; the provider
 * registers it under TextType.
 */
package com.brisavia.consumerapp.domain.factory

class NameValidationStrategy: ValidationStrategy<String>() {
    override fun validate(input: String, priority: Int): ValidationResult {
        val type = if (input.isBlank()) BlankValidationType.BlankText else ValidType
        return ValidationResult(type = type, priority = priority)
    }
}
