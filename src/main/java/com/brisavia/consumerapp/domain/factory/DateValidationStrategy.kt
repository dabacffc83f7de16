/*
 * Checks that a date is present and strictly later than the current time.
 */
package com.brisavia.consumerapp.domain.factory

import java.util.Date

class DateValidationStrategy: ValidationStrategy<Date?>() {

    override fun validate(input: Date?, priority: Int): ValidationResult {
        val type = when {
            input == null -> BlankValidationType.NullDate
            // Compared in milliseconds, so a date equal to now counts as PastDate.
            input.time <= Date().time -> InvalidValueType.PastDate
            else -> ValidType
        }
        return ValidationResult(type = type, priority = priority)
    }
}
