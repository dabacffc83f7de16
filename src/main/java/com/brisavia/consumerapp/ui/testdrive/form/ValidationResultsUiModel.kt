package com.brisavia.consumerapp.ui.testdrive.form

/**
 * Wraps the form validation results of either success or failure in the UI layer with more details.
 *
 * @property errorMessage description of the error has occurred in the validation operation.
 * @property invalidFormFields list of UI fields that are invalid, which used to show the error
 *                             state in UI.
 */
class ValidationResultsUiModel(
    val errorMessage: String = "",
    val invalidFormFields: List<FormField> = emptyList(),
    val success: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationResultsUiModel) return false
        if (errorMessage != other.errorMessage) return false
        // List equality is order-sensitive; the FormField entries are singletons, so matching
        // fields in the same order compare equal.
        if (invalidFormFields != other.invalidFormFields) return false
        if (success != other.success) return false
        return true
    }

    override fun hashCode(): Int {
        var result = errorMessage.hashCode()
        result = 31 * result + invalidFormFields.hashCode()
        // Keeps hashCode in line with equals by covering the same three fields.
        result = 31 * result + if (success) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ValidationResultsUiModel(errorMessage=$errorMessage, " +
                "invalidFormFields=$invalidFormFields, success=$success)"
    }
}
