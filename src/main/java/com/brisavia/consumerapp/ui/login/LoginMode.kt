/*
 * The two login modes, which switch the screen between the email-and-brand fields and the phone
 * fields.
 */
package com.brisavia.consumerapp.ui.login

sealed class LoginMode {
    object EmailLoginMode : LoginMode()
    object PhoneLoginMode : LoginMode()
}
