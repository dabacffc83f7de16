/*
 * Wraps the current ContactFormState for the UI to render.
 */
package com.brisavia.consumerapp.ui.contactform.model

data class ContactFormUiModel(
    val state: ContactFormState
)
