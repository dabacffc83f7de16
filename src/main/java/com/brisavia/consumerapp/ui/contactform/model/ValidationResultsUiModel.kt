/*
 * Validation outcome: a success flag, plus a message and failing statuses that default to empty.
 */
package com.brisavia.consumerapp.ui.contactform.model

data class ValidationResultsUiModel(
        val errorMessage: String = "",
        val invalidFormFields: List<ContactFormStatus> = emptyList(),
        val success: Boolean
)
