/*
 * Sealed base for the login results, so a when over them can be exhaustive.
 */
package com.brisavia.consumerapp.domain.login

sealed class LoginValidationResult(
    open val errorMessage: String?
)
