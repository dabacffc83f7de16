/*
 * Holds whether the email field shows an error, and its message.
 */
package com.brisavia.consumerapp.ui.carlead.model

data class EmailFiledStateModel(
    val hasFieldError: Boolean = false,
    val fieldErrorMessage: String? = null,
)
