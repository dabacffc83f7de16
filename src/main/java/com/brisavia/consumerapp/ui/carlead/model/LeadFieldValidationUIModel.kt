/*
 * Flags which of the email and post code fields are in error, with one shared message.
 */
package com.brisavia.consumerapp.ui.carlead.model

data class LeadFieldValidationUIModel(
    val isEmailFieldInErrorState: Boolean = false,
    val isPostCodeFieldInErrorState: Boolean = false,
    val fieldErrorMessage: String? = null,
)
