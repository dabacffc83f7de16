/*
 * Wraps one LoginUiState and delegates equality and hashing to it, so models holding the same
 * state compare equal.
 */
package com.brisavia.consumerapp.ui.login

class LoginUiModel(

    val state: LoginUiState
) {

    override fun equals(other: Any?) = (this === other) || (other is LoginUiModel && this.state == other.state)

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "LoginUiModel(state=$state)"
    }
}
