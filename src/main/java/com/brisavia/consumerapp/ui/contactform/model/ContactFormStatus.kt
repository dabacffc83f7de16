/*
 * Form statuses that are also ContactFormState subtypes, so they can stand wherever a state is
 * expected.
 */
package com.brisavia.consumerapp.ui.contactform.model

sealed class ContactFormStatus : ContactFormState() {
    object StatusSent : ContactFormStatus()
    object StatusIdle : ContactFormStatus()
    object StatusSubmitting : ContactFormStatus()
    object StatusFailed : ContactFormStatus()
}
