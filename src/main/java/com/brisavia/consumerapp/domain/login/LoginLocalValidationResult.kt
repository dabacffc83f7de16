/*
 * Reports a local login check, with one flag per field; every flag defaults to true, so a default
 * instance marks no field invalid.
 */
package com.brisavia.consumerapp.domain.login

data class LoginLocalValidationResult(
    override val errorMessage: String? = null,
    val emailValid: Boolean = true,
    val manufacturerValid: Boolean = true,
    val phoneValid: Boolean = true
) : LoginValidationResult(errorMessage)
