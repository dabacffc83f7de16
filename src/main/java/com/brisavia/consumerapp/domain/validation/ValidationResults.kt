/*
 * Reports absent or invalid models to CrashReporter, and merges two backend validation results
 * into one.
 */
package com.brisavia.consumerapp.domain.validation

import com.brisavia.consumerapp.domain.errors.MalformedModelException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter

/**
 * A null model is reported by its class since there is no instance; a valid model records nothing.
 */
fun reportMalformedModel(
    model: ValidationResultProvider?,
    crashlytics: CrashReporter,
    clazz: Class<*>
) {
    if (model == null) crashlytics.recordException(MalformedModelException(clazz))
    else if (!model.getValidationResult().isValid)
        crashlytics.recordException(MalformedModelException(model))
}

// Valid only if both are valid; non-blank error messages are joined by a newline.
fun BackendDataValidationResult.mergeResults(other: BackendDataValidationResult): BackendDataValidationResult {
    val isValid = this.isValid && other.isValid
    val error = errorMessage.orEmpty()
    val otherError = other.errorMessage.orEmpty()
    val separator = if (error.isBlank() || otherError.isBlank()) "" else "\n"
    // Any valid merge yields a null message; invalid with "a" and a blank gives "a", and two
    // blanks give an empty string, not null.
    return BackendDataValidationResult(
        isValid,
        if (isValid) null else error + separator + otherError
    )
}
