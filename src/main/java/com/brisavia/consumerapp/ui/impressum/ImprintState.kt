/*
 * Imprint screen states; Initialize carries the translation key for the body text.
 */
package com.brisavia.consumerapp.ui.impressum

sealed class ImprintState {
    data class Initialize(val bodyTranslationKey: String) : ImprintState()
}
