/*
 * Country list plus its preselected entry; CountriesProvider emits the all-default instance when
 * loading fails.
 */
package com.brisavia.consumerapp.countries

data class CountriesData(
        val selectedCountry: CountryModel = CountryModel(),
        val listOfCountries: List<CountryModel> = emptyList()
)
