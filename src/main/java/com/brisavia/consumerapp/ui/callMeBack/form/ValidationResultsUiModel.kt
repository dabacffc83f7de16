/*
 * Result of form validation: an error message plus the fields that failed.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

data class ValidationResultsUiModel(
    val errorMessage: String = "",
    val invalidFormFields: List<InvalidFormField> = emptyList(),
    private val success: Boolean
)
