/*
 * Builds Geocoding components filters from a country code and an optional postal code, then
 * forwards them to the remote source.
 */
package com.brisavia.consumerapp.data.dagger.cache

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.dto.geocode.LocationDto as GeocodeResponse
import io.reactivex.Single

class GoogleLocationRepository(private val remoteGoogleLocation: GoogleLocationRemoteDataSource) {

    fun findByCountryAndPostCode(currentLocale: String, postCode: String): Single<Result<GeocodeResponse>> {
        // Components are joined by a pipe: currentLocale ES and postCode 28001 give
        // country:ES|postal_code:28001.
        return remoteGoogleLocation.fetchLocations(requestQuery = "country:$currentLocale|postal_code:$postCode")
    }

    fun findByCountry(currentLocale: String): Single<Result<GeocodeResponse>> {
        return remoteGoogleLocation.fetchLocations(requestQuery = "country:$currentLocale")
    }
}
