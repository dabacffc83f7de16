/*
 * Sealed phone-validation exception with one singleton exception nested in it.
 */
package com.brisavia.consumerapp.domain.errors

sealed class PhoneValidationException : Exception() {

    object MissingPhoneFieldException : Exception()
}
