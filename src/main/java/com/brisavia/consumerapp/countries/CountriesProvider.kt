/*
 * Reads a JSON asset that maps country keys to dial codes and builds a CountryModel for each entry
 * on the computation scheduler. The list is sorted by formatted name with the injected Collator,
 * and the entry whose name matches the default code's formatted name is preselected. The result is
 * cached, so each returned Single reads the asset once and shares the outcome. Any error in the
 * chain, such as a dial code that is not a number, yields an empty CountriesData instead.
 */
package com.brisavia.consumerapp.countries

import com.brisavia.consumerapp.util.AssetReader
import com.brisavia.consumerapp.util.JsonParser
import com.brisavia.consumerapp.util.format.CountryFormatter
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.text.Collator
import java.util.concurrent.Callable

/**
 * Matched by formatted name, not by key; if no name matches, the selected country is an empty
 * CountryModel.
 */
private const val DEFAULT_SELECTED_COUNTRY_CODE = "es"

class CountriesProvider(
        private val assetProvider: AssetReader,
        private val jsonParserUtil: JsonParser,
        private val countryFormatter: CountryFormatter,
        private val collator: Collator
) {

    fun loadCountries(): Single<CountriesData> {
        // fromCallable defers the read until subscription; a key "DE" with value "+49" later
        // becomes flag_de and the Int 49.
        return Single.fromCallable(Callable {
            assetProvider.readAsset("country_codes.json")
        }).flatMap(Function { stream ->
            jsonParserUtil.fromJson<Map<String, String>>(stream, object : TypeToken<Map<String, String>>() {}).let { Single.just(it) }
        }).flatMap(Function { countriesWithCode ->
            Single.just(countriesWithCode)
                    .subscribeOn(Schedulers.computation())
                    .map(Function { countries ->
                        countries.entries.mapTo(ArrayList()) { countryCodeMap ->
                            CountryModel(
                                    name = countryFormatter.formatCountryName(countryCodeMap.key),
                                    code = countryCodeMap.value.removePrefix("+").toInt(),
                                    flagIdentifier = "flag_" + countryCodeMap.key.toLowerCase()
                            )
                        }.apply { sortWith(Comparator { o1, o2 -> collator.compare(o1.name, o2.name) }) }
                                .let { countryList ->
                                    val preselectedCountry = countryList.firstOrNull { country ->
                                        country.name.equals(countryFormatter.formatCountryName(DEFAULT_SELECTED_COUNTRY_CODE), ignoreCase = true)
                                    }
                                    CountriesData(
                                            selectedCountry = preselectedCountry ?: CountryModel(),
                                            listOfCountries = countryList
                                    )
                                }
                    })
        }).cache().onErrorResumeNext(Function { Single.just(CountriesData()) })
    }
}
