/*
 * Describes one selectable country; dialCode rebuilds the prefix, so 44 gives "+44", and the flag
 * drawable is looked up by name, giving 0 when none matches.
 */
package com.brisavia.consumerapp.countries

import android.content.Context
import es.compramostucoche.androidapp.R

data class CountryModel(
        val name: String = "",
        val code: Int = 0,
        private val flagIdentifier: String = ""
) {
    fun getFlagResourceId(context: Context): Int = context.resources.getIdentifier(flagIdentifier, "drawable", context.packageName)
    val dialCode: String get() = "+" + code.toString()

    fun getCountryCodeText(context: Context): String = context.getString(R.string.country_code, code.toString())
}
