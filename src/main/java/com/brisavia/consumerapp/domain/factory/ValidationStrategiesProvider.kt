/*
 * Builds the fixed map from field kind to strategy, creating new strategy instances on each call.
 */
package com.brisavia.consumerapp.domain.factory

class ValidationStrategiesProvider {
    /**
     * NameType maps to TextValidationStrategy, which reports BlankName, and TextType maps to
     * NameValidationStrategy, which reports BlankText.
     */
    fun createStrategies(): Map<ValidationFieldType, ValidationStrategy<*>> =
        mapOf(
            ValidationFieldType.DateType to DateValidationStrategy(),
            ValidationFieldType.PhoneType to PhoneValidationStrategy(),
            ValidationFieldType.EmailType to EmailValidationStrategy(),
            ValidationFieldType.NameType to TextValidationStrategy(),
            ValidationFieldType.TextType to NameValidationStrategy(),
        )
}
