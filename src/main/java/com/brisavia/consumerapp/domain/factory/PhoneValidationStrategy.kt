/*
 * Checks that a phone string is non-blank and made only of digits.
 */
package com.brisavia.consumerapp.domain.factory

class PhoneValidationStrategy: ValidationStrategy<String>() {
    override fun validate(input: String, priority: Int): ValidationResult {
        val type =  when {
            input.isBlank() -> BlankValidationType.BlankPhone
            // Needs 6 to 16 ASCII digits: "123456" passes, while "12345" or "+4412345678" fails.
            input.matches(Regex("^[0-9]{6,16}$")) -> ValidType
            else -> InvalidValueType.InvalidPhone
        }
        return ValidationResult(type = type, priority = priority)
    }
}
