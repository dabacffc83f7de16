/*
 * Sealed time-validation exception with one singleton exception nested in it.
 */
package com.brisavia.consumerapp.domain.errors

sealed class TimeValidationException : Exception() {

    object MalformedTimeFieldException : Exception()
}
