/*
 * Formats any Number with the default number format for LocaleWrapper's locale, building a new
 * NumberFormat on each call.
 */
package com.brisavia.consumerapp.util.format

import com.brisavia.consumerapp.util.locale.LocaleWrapper

import java.io.Serializable
import java.text.NumberFormat

class NumberFormatter(private val localeWrapper: LocaleWrapper) : Serializable {

    fun formatNumber(number: Number): String {
        val numberFormat = NumberFormat.getNumberInstance(localeWrapper.locale)
        return numberFormat.format(number)
    }
}
