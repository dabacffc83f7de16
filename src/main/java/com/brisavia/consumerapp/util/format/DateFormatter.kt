/*
 * Formats and parses dates with SimpleDateFormat in LocaleWrapper's locale. Before formatting, a
 * caller can ask for the pattern to be reordered for the locale through localizePattern. Parsing
 * reports failures to the CrashReporter and returns null instead of throwing. Each call builds a
 * new SimpleDateFormat, so the methods share no formatter state.
 */
package com.brisavia.consumerapp.util.format

import android.os.Build
import android.text.format.DateFormat

import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.locale.LocaleWrapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatter(
    private val localeWrapper: LocaleWrapper,
    private val a1Crashlytics: CrashReporter
) {

    fun formatDate(date: Date, format: String, localized: Boolean = false): String {
        val dateFormat = SimpleDateFormat(
            if (localized) localizePattern(format) else format,
            localeWrapper.locale
        )
        return dateFormat.format(date)
    }

    /**
     * A null input makes parse throw NullPointerException. That and ParseException are recorded
     * and become a null result, while any other exception is rethrown to the caller.
     */
    fun parseDate(input: String?, format: String): Date? {
        val dateFormat = SimpleDateFormat(format, localeWrapper.locale)
        try {
            return dateFormat.parse(input)
        } catch (e: Exception) {
            if (e is ParseException || e is NullPointerException) {
                a1Crashlytics.recordException(e)
                return null
            } else {
                throw e
            }
        }
    }

    private fun localizePattern(pattern: String): String {
        // On API 18+ the pattern acts as a skeleton reordered for the locale. The older fallback
        // uses the standard pattern as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return DateFormat.getBestDateTimePattern(localeWrapper.locale, pattern)
        } else {
            return SimpleDateFormat(pattern, localeWrapper.locale).toPattern()
        }
    }
}
