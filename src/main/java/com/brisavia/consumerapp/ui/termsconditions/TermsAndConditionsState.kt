/*
 * Defines the states the view model emits; Initialize carries the body translation key.
 */
package com.brisavia.consumerapp.ui.termsconditions

sealed class TermsAndConditionsState {
    data class Initialize(val bodyTranslationKey: String) : TermsAndConditionsState()
}
