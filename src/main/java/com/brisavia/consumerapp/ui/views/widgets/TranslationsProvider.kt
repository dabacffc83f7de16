/*
 * Implemented by the Application; widgets cast applicationContext to it to reach translations.
 */
package com.brisavia.consumerapp.ui.views.widgets

import com.brisavia.consumerapp.util.translation.TranslationManager

interface TranslationsProvider {

    val translations: TranslationManager
}
