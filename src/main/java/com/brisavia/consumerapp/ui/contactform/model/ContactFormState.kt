/*
 * Lists the states a contact form screen can be in. Only validation and submit errors carry a
 * message, and the submitted state carries the user's form data.
 */
package com.brisavia.consumerapp.ui.contactform.model

import com.brisavia.consumerapp.domain.form.RequestFormUiModel

sealed class ContactFormState {
    object InitialState : ContactFormState()
    object IdleState : ContactFormState()
    object CancelledState : ContactFormState()
    object SendingState : ContactFormState()
    class ValidationErrorState(val errorMessage: String) : ContactFormState()
    class SubmitErrorState(val errorMessage: String) : ContactFormState()
    object SuccessState : ContactFormState()
    class SubmittedState(val userData: RequestFormUiModel) : ContactFormState()
}
