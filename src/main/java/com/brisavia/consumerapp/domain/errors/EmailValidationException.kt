/*
 * Sealed email-validation exception with two singleton exceptions nested in it.
 */
package com.brisavia.consumerapp.domain.errors

sealed class EmailValidationException : Exception() {

    object MissingEmailFieldException : Exception()

    object MalformedEmailFieldException : Exception()
}
