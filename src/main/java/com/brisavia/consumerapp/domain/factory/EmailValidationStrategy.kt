/*
 * Checks an email string for blankness first, then against Android's built-in email address
 * pattern.
 */
package com.brisavia.consumerapp.domain.factory

import android.util.Patterns

class EmailValidationStrategy: ValidationStrategy<String>() {
    override fun validate(input: String, priority: Int): ValidationResult {
        val type = when {
            // Checked first, so whitespace-only input reports BlankEmail rather than InvalidEmail.
            input.isBlank() -> BlankValidationType.BlankEmail
            !input.isValidEmail() -> InvalidValueType.InvalidEmail
            else -> ValidType
        }
        return ValidationResult(type = type, priority = priority)
    }
}

private fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
