package com.brisavia.consumerapp.domain.errors

/**
 * Sealed set of singleton errors that car lead submission data can raise; each object is one
 * shared instance whose stack trace is captured once, when it is first created, not at each throw.
 */
sealed class CarLeadSubmissionDataException : Exception() {

    object MissingPostCodeFieldException : CarLeadSubmissionDataException()

    object MalformedPostCodeFieldException : CarLeadSubmissionDataException()

    object InvalidCountryLocationException : CarLeadSubmissionDataException()

    object InvalidCountryPostCodeException : CarLeadSubmissionDataException()

    object UnableToDetermineLocationException : CarLeadSubmissionDataException()
}
