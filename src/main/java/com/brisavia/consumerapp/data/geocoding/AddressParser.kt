/*
 * Turns two kinds of location input into LocationDetails. One is a JSON string holding a
 * LeadSubmissionLocationDto; the other is a geocoding LocationResult, which is picked apart by the
 * types of its address components. Both paths return an empty LocationDetails() for null input and
 * use 0.0 for missing coordinates. The geocode path builds displayAddress from postcode, city and
 * country joined with ", ", the same order parseLocation expects in a label.
 */
package com.brisavia.consumerapp.data.geocoding

import com.brisavia.consumerapp.data.carlead.dto.LeadSubmissionLocationDto
import com.brisavia.consumerapp.data.dto.geocode.LocationResultDto as LocationResult
import com.brisavia.consumerapp.domain.LocationDetails
import com.brisavia.consumerapp.util.GsonParser
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class AddressParser(
    private val gsonParser: GsonParser,
    private val crashlyticsLogger: CrashReporter
) {

    /**
     * Only JsonSyntaxException is caught. That case is reported and returns empty details, so
     * malformed JSON never reaches the caller as an error. This path does not set displayAddress.
     */
    fun parseLocation(json: String?): LocationDetails {
        if (json == null) return LocationDetails()
        return try {
            val leadSubmissionLocation = gsonParser.fromJson(json, AddressTypeToken())
            // label parts are ordered: postcode, address, country
            val label =
                leadSubmissionLocation.label?.split(", ") ?: emptyList()
            // Missing label parts become "". For example, the label "10115, Berlin" splits into
            // two parts, giving zipCode 10115, city Berlin and country "".
            LocationDetails(
                city = label.getOrElse(1) { "" },
                zipCode = label.getOrElse(0) { "" },
                country = label.getOrElse(2) { "" },
                coordinates = LatLng(
                    leadSubmissionLocation.latitude ?: 0.0,
                    leadSubmissionLocation.longitude ?: 0.0
                )
            )
        } catch (e: JsonSyntaxException) {
            crashlyticsLogger.recordException(throwable = IllegalStateException("Fail to parse $json json with \n ${e.localizedMessage}"))
            LocationDetails()
        }

    }

    fun parseGeocodeResult(result: LocationResult?): LocationDetails {
        if (result == null) return LocationDetails()
        // A null component list is treated as empty, so every field then falls back to "".
        val addressComponents = result.addressComponents.orEmpty()
        val postcode = addressComponents.firstOrNull { it.types.orEmpty().contains("postal_code") }?.longName
            ?: ""
        // Locality is preferred over sublocality, and each lookup takes the first component that
        // carries that type.
        val address = addressComponents.firstOrNull { it.types.orEmpty().contains("locality") }?.longName
            ?: addressComponents.firstOrNull { it.types.orEmpty().contains("sublocality") }?.longName
            ?: ""
        val country = addressComponents.firstOrNull { it.types.orEmpty().contains("country") }?.longName ?: ""
        val latlng = LatLng(result.geometry?.location?.lat ?: 0.0, result.geometry?.location?.lng ?: 0.0)
        return LocationDetails(
            city = address,
            zipCode = postcode,
            country = country,
            displayAddress = joinAddress(postcode, address, country),
            coordinates = latlng
        )
    }

    /**
     * Blank parts are dropped, so ("", "Berlin", "Germany") gives "Berlin, Germany" with no
     * leading separator.
     */
    private fun joinAddress(vararg items: String): String = items
        .filter { it.isNotBlank() }
        .joinToString(", ")

    /**
     * Subclassing TypeToken keeps the generic type LeadSubmissionLocationDto available at runtime
     * for Gson.
     */
    class AddressTypeToken : TypeToken<LeadSubmissionLocationDto>()
}
