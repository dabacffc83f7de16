/*
 * Turns a country code into its display name in the given language, Spanish by default.
 */
package com.brisavia.consumerapp.util.view

import java.util.Locale

fun localizedCountryName(country: String, language: String = "es"): String {
    return Locale(language, country.toUpperCase()).getDisplayCountry(Locale(language)).trim()
}
