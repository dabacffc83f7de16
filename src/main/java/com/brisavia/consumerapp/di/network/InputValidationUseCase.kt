/*
 * Validates manufacturer, email and phone input field by field, each as a Single that fails with a
 * field-specific exception on bad input and emits a default UserInputValidationResult otherwise;
 * email checks are delegated to EmailValidationUseCase.
 */
package com.brisavia.consumerapp.di.network

import com.brisavia.consumerapp.domain.errors.ManufacturerException
import com.brisavia.consumerapp.domain.errors.PhoneValidationException
import com.brisavia.consumerapp.domain.validation.UserInputValidationResult
import io.reactivex.Single

class InputValidationUseCase(
    private val emailValidationUseCase: EmailValidationUseCase,
) {
    fun validateManufacturer(manufacturer: String): Single<UserInputValidationResult> {
        return when {
            manufacturer.isBlank() -> Single.error(ManufacturerException.MissingManufacturerException)
            else -> Single.just(UserInputValidationResult())
        }
    }

    fun validateEmail(email: String): Single<UserInputValidationResult> {
        return emailValidationUseCase.validate(email)
    }

    fun validatePhone(phoneWithoutCountryCode: String): Single<UserInputValidationResult> {
        return when {
            // Only blankness is checked here, so any non-blank phone string succeeds, whatever its
            // digits or length.
            phoneWithoutCountryCode.isBlank() -> Single.error(PhoneValidationException.MissingPhoneFieldException)
            else -> Single.just(UserInputValidationResult())
        }
    }
}
