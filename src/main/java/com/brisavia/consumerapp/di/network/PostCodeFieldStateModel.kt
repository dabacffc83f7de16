/*
 * Postcode field error flag and message; the defaults mean no error.
 */
package com.brisavia.consumerapp.di.network

data class PostCodeFieldStateModel(
    val hasFieldError: Boolean = false,
    val fieldErrorMessage: String? = null
)
