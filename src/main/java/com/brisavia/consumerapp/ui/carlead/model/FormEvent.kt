/*
 * A sealed set of form events in which payload-free events are singleton objects and the rest are
 * plain classes carrying optional messages or input, compared by reference because none is a data
 * class.
 */
package com.brisavia.consumerapp.ui.carlead.model

sealed class FormEvent {
    class ErrorEvent(val errorMessage: String? = null) : FormEvent()

    class MessageError(val fieldErrorMessage: String? = null) : FormEvent()
    object CancelEvent : FormEvent()

    class PostCodeEvent(val postCode: String) : FormEvent()

    class EmailZipInput(val email: String = "", val zipCode: String = "") : FormEvent()

    object RetryEvent : FormEvent()

    object ContinueEvent : FormEvent()

    class ReasonMessage(val fieldErrorMessage: String? = null) : FormEvent()

    object ClearEvent : FormEvent()

    object DismissEvent : FormEvent()

    class WarningMessage(val fieldErrorMessage: String? = null) : FormEvent()
}
