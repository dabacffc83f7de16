/*
 * Returns the name of the country for an ISO country code, in the language of LocaleWrapper's
 * locale.
 */
package com.brisavia.consumerapp.util.format

import com.brisavia.consumerapp.util.locale.LocaleWrapper

import java.util.Locale

class CountryFormatter(private val localeWrapper: LocaleWrapper) {

    fun formatCountryName(countryCode: String) = Locale("", countryCode).getDisplayCountry(localeWrapper.locale)

}
