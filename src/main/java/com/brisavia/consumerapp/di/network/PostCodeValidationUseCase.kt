/*
 * Validates a postcode into a Single: missing input and bad format fail with distinct exceptions,
 * and a valid code emits a PostCodeFieldStateModel with no error.
 */
package com.brisavia.consumerapp.di.network

import com.brisavia.consumerapp.domain.errors.CarLeadSubmissionDataException
import io.reactivex.Single

/**
 * Class for handling the postcode verification logic
 */
class PostCodeValidationUseCase {

    fun validate(postCode: String?): Single<PostCodeFieldStateModel> {
        return when {
            postCode.isNullOrBlank() -> Single.error(CarLeadSubmissionDataException.MissingPostCodeFieldException)
            !isValidFormat(postCode) -> Single.error(CarLeadSubmissionDataException.MalformedPostCodeFieldException)
            else -> Single.just(PostCodeFieldStateModel()) // valid postcode
        }
    }

    /**
     * checks the negative scenarios of a postcode format
     */
    private fun isValidFormat(postCode: String?): Boolean {
        // All three checks must pass. The digit pattern uses containsMatchIn and is anchored only
        // at the start, so text after the leading digits is allowed: 1234AB passes it, while 123
        // and A1234 do not.
        return postCode != null &&
            postCode.matchesDigitPattern() &&
            !postCode.containsWhitespace() &&
            !postCode.containsSpecialCharacters()
    }

    private fun String.matchesDigitPattern(): Boolean {
        return postCodeDigitsRegex.containsMatchIn(this)
    }

    private fun String.containsWhitespace(): Boolean {
        return postCodeWhiteSpacePatternRegex.containsMatchIn(this)
    }

    private fun String.containsSpecialCharacters(): Boolean {
        return postCodeSpecialCharactersRegex.containsMatchIn(this)
    }
}
