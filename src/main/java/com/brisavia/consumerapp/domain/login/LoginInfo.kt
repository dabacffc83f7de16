/*
 * Holds login input and checks it locally, exposing the check both as its own result type and
 * through the general validation provider interface.
 */
package com.brisavia.consumerapp.domain.login

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class LoginInfo(
    val email: String = "",
    val manufacturer: String? = null,
    val phoneNumber: String? = null
) : ValidationResultProvider {

    /**
     * Delegates to validate, so both entry points always give the same outcome.
     */
    override fun getValidationResult(): ValidationResult
        = validate()

    /**
     * The email must be non-blank and manufacturer or phone present; `== true` treats null as
     * missing, so email "a@b", null manufacturer and phone " " gives false.
     */
    fun validate(): SimpleValidationResult =
        SimpleValidationResult(
            (manufacturer?.isNotBlank() == true || phoneNumber?.isNotBlank() == true)
                    && email.isNotBlank()
        )
}
