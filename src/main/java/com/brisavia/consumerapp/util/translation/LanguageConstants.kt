/*
 * Supplies the fallback language code, the language of Locale.ENGLISH, for translation lookups.
 */
package com.brisavia.consumerapp.util.translation

import java.util.Locale

val DEFAULT_FALLBACK_LANGUAGE = Locale.ENGLISH.language
