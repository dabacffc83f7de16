/*
 * Checks an email string reactively: a missing or blank value and a malformed value fail the
 * Single with different exceptions, and a passing value emits an empty validation result.
 */
package com.brisavia.consumerapp.di.network

import android.util.Patterns
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.validation.UserInputValidationResult
import io.reactivex.Single

/**
 * Class for handling the email verify logic
 */
class EmailValidationUseCase {

    fun validate(email: String?): Single<UserInputValidationResult> {
        return when {
            // Blank includes whitespace-only input, which is reported as missing before any format
            // check.
            email.isNullOrBlank() -> Single.error(EmailValidationException.MissingEmailFieldException)
            !isValidEmail(email) -> Single.error(EmailValidationException.MalformedEmailFieldException)
            else -> Single.just(UserInputValidationResult())
        }
    }

    fun isValidEmail(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
