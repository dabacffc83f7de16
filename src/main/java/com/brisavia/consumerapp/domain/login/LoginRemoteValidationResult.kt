/*
 * Reports a server-side login check, with credentials counted as valid unless set false.
 */
package com.brisavia.consumerapp.domain.login

data class LoginRemoteValidationResult(
    override val errorMessage: String? = null,
    val credentialsValid: Boolean = true
) : LoginValidationResult(errorMessage)
