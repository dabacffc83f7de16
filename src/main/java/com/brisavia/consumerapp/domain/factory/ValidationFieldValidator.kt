/*
 * Runs each form field through the strategy registered for its kind and returns one result per
 * field.
 */
package com.brisavia.consumerapp.domain.factory

class ValidationFieldValidator(validationStrategiesProvider: ValidationStrategiesProvider) {

    private var validationStrategies: Map<ValidationFieldType, ValidationStrategy<*>> =
        validationStrategiesProvider.createStrategies()

    /**
     * Output is sorted by ascending priority, and ties keep input order because the sort is
     * stable; the unchecked cast needs each value to match its strategy, such as a Date? for
     * DateType.
     */
    fun validate(validationFields: List<ValidationField<out Any?>>): List<ValidationResult> =
        validationFields.sortedBy { it.priority }
            .map { field ->
                // Fields without a registered strategy are treated as valid
                validationStrategies[field.type]?.let { strategy ->
                    (strategy as ValidationStrategy<Any?>)
                        .validate(field.value, field.priority)
                } ?:
                ValidationResult(type = ValidType, priority = field.priority)
            }.toList()
}
