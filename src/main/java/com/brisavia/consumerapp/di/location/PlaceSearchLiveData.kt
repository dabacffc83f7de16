/*
 * Backs a place search field as LiveData holding the latest PredictedPlace suggestions, fed by
 * Places autocomplete through a GoogleApiClient that the class builds itself. The client connects
 * when the LiveData gains an active observer and disconnects when it goes inactive. On connection
 * the class geocodes the country through GoogleLocationRepository and swaps the default search
 * bounds for that country's viewport, so later fetchPredictions queries use it. fetchPredictions
 * publishes its results through value, while resolvePlace turns a chosen placeId into a postcode,
 * region and country string plus coordinates using the platform Geocoder.
 */
package com.brisavia.consumerapp.di.location

import android.arch.lifecycle.LiveData
import android.graphics.Typeface
import android.location.Geocoder
import android.os.Bundle
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRepository
import com.brisavia.consumerapp.data.dto.geocode.LocationDto
import com.brisavia.consumerapp.data.dto.geocode.LocationResultDto as LocationResult
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.view.stringOrDefault
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.GeoDataApi
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.concurrent.TimeUnit

class PlaceSearchLiveData(
    googleApiClientBuilder: GoogleApiClient.Builder,
    private val googleLocationRepository: GoogleLocationRepository,
    private val geoCoder: Geocoder,
    private val rxTransformer: RxTransformer
) : LiveData<List<PredictedPlace>>(), ErrorLogger, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Collects the country-bounds subscription started in onConnected.
     */
    private val disposables = CompositeDisposable()
    /**
     * Registers this object for the connection callbacks, so onConnected and the failure handlers
     * below are driven by this client.
     */
    private var googleApiClient: GoogleApiClient = googleApiClientBuilder
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Places.GEO_DATA_API)
        .build()

    /**
     * This list is reused: it is cleared and refilled on each non-empty autocomplete response and
     * then assigned to value, so observers receive the same list instance each time.
     */
    private val predictions: MutableList<PredictedPlace> = mutableListOf()
    private val placesClient: GeoDataApi = Places.GeoDataApi
    /**
     * Restricts autocomplete to the same country code that onConnected uses for the bounds lookup.
     */
    private val autocompleteFilter =
        AutocompleteFilter.Builder()
            .setTypeFilter(4)
            .setTypeFilter(1007)
            .setCountry("es")
            .build()
    /**
     * Passed to getFullText, which styles the matched parts of the prediction text; the spans are
     * then lost when the text is turned into a plain String.
     */
    private val boldSpan: CharacterStyle = StyleSpan(Typeface.NORMAL)

    // Default search bounds, replaced by the country's viewport once connected
    private var bounds = LatLngBounds(
        LatLng(36.311923, -8.749706),
        LatLng(71.159088, 30.021988)
    )

    private fun logInfo(message: String) = logError(message)

    /**
     * The connection is started only when the client is neither connecting nor connected, so a
     * repeated activation does not begin a second attempt.
     */
    override fun onActive() {
        if (!googleApiClient.isConnecting && !googleApiClient.isConnected) {
            googleApiClient.connect()
        }

    }

    override fun onInactive() {
        if (googleApiClient.isConnected) {
            googleApiClient.disconnect()
        }
    }


    /**
     * Runs on every successful connect, so each reconnection repeats the country lookup.
     */
    override fun onConnected(bundle: Bundle?) {
        val locationResult = googleLocationRepository
            .findByCountry("es")
            .compose(rxTransformer.singleOnIo())
            .flatMap {
                when (it) {
                    is Success -> {
                        val locationDto = it.payload as LocationDto
                        // A status other than OK yields an empty list, which leaves the current
                        // bounds unchanged; Failure and Loading become errors that are only
                        // logged.
                        if (locationDto.status == "OK") {
                            Single.just(locationDto.results.orEmpty())
                        } else {
                            logInfo("onConnectionSuspended: ConnectionResult.getErrorCode()")
                            Single.just(emptyList<LocationResult>())
                        }
                    }
                    is Failure -> Single.error(GenericErrorException(it))
                    is Loading -> Single.error(NoInternetException())
                }
            }

        disposables.add(locationResult.subscribeBy(
            onSuccess = {
                if (it.isNotEmpty()) {
                    // Takes the viewport of the first result; the !! assertions expect the
                    // geometry, the viewport and both corners to be present.
                    val bounds = it.first().geometry!!.viewport!!
                    val northEastLocatlng = LatLng(bounds.northeast!!.lat, bounds.northeast!!.lng)
                    val southWestLocation = LatLng(bounds.southwest!!.lat, bounds.southwest!!.lng)
                    // LatLngBounds takes the southwest corner first; fetchPredictions calls made
                    // after this point read the new field.
                    this.bounds = LatLngBounds(southWestLocation, northEastLocatlng)
                }
            },
            onError = { logInfo("Cannot determine location bounds") }
        ))
    }

    override fun onConnectionSuspended(i: Int) {
        logInfo("onConnectionSuspended: ConnectionResult.getErrorCode() $i")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        val errorCode = connectionResult.errorCode
        logInfo("onConnectionFailed: ConnectionResult.getErrorCode() = $errorCode")
    }


    /**
     * This method is asynchronous: the result callback, not the method itself, updates value, and
     * it waits up to 15 seconds for the result.
     */
    @Throws(SecurityException::class)
    fun fetchPredictions(searchQuery: String) {
        placesClient
            .getAutocompletePredictions(
                googleApiClient,
                searchQuery,
                bounds,
                autocompleteFilter
            )
            .setResultCallback(
                {
                    if (it.status.isSuccess) {
                        if (it.count > 0) {
                            predictions.clear()
                            // Predictions without place types are dropped, and freeze() makes
                            // copies that stay usable after the buffer is released below.
                            it
                                .filter { it.placeTypes != null }
                                .map { it.freeze() }
                                .forEach { item ->
                                    val address = item.getFullText(boldSpan).toString()
                                    // A missing placeId becomes an empty string, which
                                    // resolvePlace would then look up unchanged.
                                    val placeId = item.placeId ?: ""
                                    predictions.add(PredictedPlace(placeId, address))
                                }
                            value = predictions
                        } else {
                            // A successful but empty response still gives observers an empty list,
                            // replacing the previous suggestions.
                            logInfo("Error determining autocomplete address: ${it.count}")
                            value = emptyList()
                        }

                    } else {
                        logInfo("Error getting autocomplete prediction API call: ${it.status.toString()}")
                        value = emptyList()
                    }
                    // Releases the prediction buffer once every kept item has been frozen and
                    // copied.
                    it.release()
                }, 15, TimeUnit.SECONDS
            )

    }

    /**
     * Wraps the Places callback in Single.create, so the lookup starts on subscription. The result
     * is the geocoded address at the place's coordinates, not the place's own address text.
     */
    fun resolvePlace(placeId: String): Single<PredictedPlaceAddress> {
        return Single.create { emitter ->
            placesClient
                .getPlaceById(
                    googleApiClient,
                    placeId
                )
                .setResultCallback(
                    { places ->
                        if (places.status.isSuccess && places.count > 0) {
                            try {
                                val place = places.first()
                                // Reverse-geocodes the place's coordinates to at most one address;
                                // this blocking call runs on the thread that delivers the
                                // callback.
                                val addresses =
                                    geoCoder.getFromLocation(
                                        place.latLng.latitude,
                                        place.latLng.longitude,
                                        1
                                    )

                                if (!addresses.isNullOrEmpty()) {
                                    val address = addresses.first()
                                    // For example, postalCode "28013", adminArea "Community of
                                    // Madrid" and countryName "Spain" give "28013, Community of
                                    // Madrid, Spain"; the street is not included.
                                    val street = "${address.postalCode.stringOrDefault()}, ${address.adminArea}, ${address.countryName}"
                                    // The coordinates come from the geocoded address rather than
                                    // from place.latLng.
                                    val location = LatLng(address.latitude, address.longitude)
                                    emitter.onSuccess(PredictedPlaceAddress(street, location))
                                } else {
                                    emitter.onError(IllegalStateException("No places found for address"))
                                }
                            } catch (e: IOException) {
                                emitter.onError(e)
                            }
                        } else {
                            // 7 is the network error status code
                            if (places.status.statusCode == 7) {
                                emitter.onError(NoInternetException())
                            } else {
                                emitter.onError(IllegalStateException("No places found for address"))
                            }

                        }
                        // Released after the emitter call, because the Place taken with first() is
                        // only read before this point.
                        places.release()
                    }

                )
        }

    }
}
