/*
 * Reports BlankName for blank or whitespace-only input and ValidType otherwise; the provider
 * registers it under NameType.
 */
package com.brisavia.consumerapp.domain.factory

class TextValidationStrategy: ValidationStrategy<String>() {
    override fun validate(input: String, priority: Int): ValidationResult {
        val type = if (input.isBlank()) BlankValidationType.BlankName else ValidType
        return ValidationResult(type = type, priority = priority)
    }
}
