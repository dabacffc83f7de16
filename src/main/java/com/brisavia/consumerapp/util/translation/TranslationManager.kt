/*
 * Keeps two in-memory string tables, one for the selected language and one for the fallback
 * language, and answers key lookups from them. loadTranslations asks the interactor for both
 * languages on separate subscriptions. Each non-empty result is merged into its table, saved back
 * through the interactor and announced on languageChanged. Until a load has delivered, both tables
 * are empty, so translate reports each key as not found and returns the key itself.
 */
package com.brisavia.consumerapp.util.translation

import android.annotation.SuppressLint
import android.content.res.Resources
import com.brisavia.consumerapp.countries.TranslationInteractor
import com.brisavia.consumerapp.domain.errors.MessageThrowable
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.subjects.PublishSubject

class TranslationManager constructor(
    private val getTranslationsUseCase: TranslationInteractor,
    private val crashlytics: CrashReporter)
    : ErrorLogger {
    /**
     * This table only grows by merging with +=. Keys from a new load overwrite existing ones, and
     * nothing is ever removed.
     */
    private var translations: Map<String, String> = HashMap()
    private var fallbackTranslations: Map<String, String> = HashMap()
    /**
     * Emits true after each non-empty load of either language, so one loadTranslations call can
     * produce two events.
     */
    val languageChanged: PublishSubject<Boolean> = PublishSubject.create()

    @SuppressLint("CheckResult")
    fun loadTranslations() {
        getTranslationsUseCase
                .loadTranslations(selectedLanguage)
                .subscribe({
                               val remoteTranslation = it
                               // The merge builds a new map: {a=x} merged with {a=y, b=z} gives
                               // {a=y, b=z}.
                               translations += remoteTranslation
                               // An empty result is still merged, but nothing is saved and no
                               // event is emitted.
                               if (remoteTranslation.isNotEmpty()) {
                                   getTranslationsUseCase.saveTranslations(translations = translations, language = selectedLanguage)
                                   languageChanged.onNext(true)
                               }
                           }, {
                               // A failure is only recorded, and the table keeps whatever it held
                               // before.
                               crashlytics.recordException(IllegalStateException("Unable to load translations."))
                           }
                          )

        getTranslationsUseCase.loadTranslations(DEFAULT_FALLBACK_LANGUAGE)
                .subscribe({
                               val remoteTranslation = it
                               fallbackTranslations += remoteTranslation
                               if (remoteTranslation.isNotEmpty()) {
                                   getTranslationsUseCase.saveTranslations(translations = fallbackTranslations, language = DEFAULT_FALLBACK_LANGUAGE)
                                   languageChanged.onNext(true)
                               }
                           }, {
                               crashlytics.recordException(IllegalStateException("Unable to load translations."))
                           }
                          )
    }

    // Lookup order: key, then the fallback key, then key in the fallback language; the key itself is returned when nothing is found.
    fun translate(key: String, fallbackTranslationKeyString: String? = null): String {
        val translatedString = translations[key]
        // An empty string counts as missing, so a key mapped to "" falls through to the next step.
        if (!translatedString.isNullOrEmpty()) {
            return translatedString!!
        }
        if (fallbackTranslationKeyString != null) {
            val fallbackKeyTranslation = translations[fallbackTranslationKeyString]
            if (!fallbackKeyTranslation.isNullOrEmpty()) {
                return fallbackKeyTranslation!!
            }
        }
        val fallbackLanguageTranslation = fallbackTranslations[key]
        if (!fallbackLanguageTranslation.isNullOrEmpty()) {
            return fallbackLanguageTranslation!!
        }
        // Every miss is reported, so translate("home_title") with no entry in either table reports
        // and then returns "home_title".
        crashlytics.recordException(Resources.NotFoundException("Couldn't find translation for $key in $selectedLanguage"))
        return key
    }

    fun translateWithReplacement(translationKeyString: String, replacementKey: String, replacementValue: String): String {
        // If the key has no translation, the replacement is applied to the returned key text
        // itself.
        return replaceInTranslation(translate(translationKeyString),
                replacementKey, replacementValue)
    }

    private fun replaceInTranslation(translatedString: String, replacementKey: String, replacementValue: String): String {
        try {
            // A missing placeholder is only reported, not thrown to the caller, and the string
            // comes back unchanged because replace finds nothing to swap.
            if (!translatedString.contains(replacementKey)) {
                throw MessageThrowable(
                        String.format("ReplacementKey '%s' not found in translated string '%s' of language '%s'",
                                replacementKey, translatedString, "es"))
            }
        } catch (e: MessageThrowable) {
            crashlytics.recordException(e)
        }

        // Like the contains check above, replacementKey and replacementValue are used as plain
        // literal text.
        return translatedString.replace(replacementKey, replacementValue)
    }

    /**
     * Read from getLanguages() once, on first access, and reused for the rest of this manager's
     * lifetime.
     */
    private val selectedLanguage: String by lazy { getTranslationsUseCase.getLanguages() }
}
