/*
 * Holds a location as address fields plus map coordinates and reports whether it is usable.
 * validate records one message per failing check. It still marks the location valid when either
 * the whole address is filled or the coordinates are set, and in that case the recorded messages
 * are dropped. Equality and hashing cover all five fields. The parcel layout holds the four
 * strings followed by the LatLng.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import com.google.android.gms.maps.model.LatLng

class LocationDetails(
    val city: String = "",
    val zipCode: String = "",
    val country: String = "",
    val displayAddress: String = "",
    val coordinates: LatLng = LatLng(0.0, 0.0)
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = validate()

    fun validate(): BackendDataValidationResult {
        var errors = ""

        val isCityValid = city.isNotBlank()
        if (!isCityValid) {
            errors += "city is blank\n"
        }

        val isCountryValid = country.isNotBlank()
        if (!isCountryValid) {
            errors += "country is blank\n"
        }

        val isZipCodeValid = zipCode.isNotBlank()
        if (!isZipCodeValid) {
            errors += "zip code is blank\n"
        }

        // A value of exactly 0.0 on either axis makes the coordinates count as unset, the same as
        // the LatLng(0.0, 0.0) default.
        val areCoordinatesValid = coordinates.latitude != 0.0 && coordinates.longitude != 0.0
        if (!areCoordinatesValid) {
            errors += "coordinates are invalid\n"
        }

        // Either a complete address or usable coordinates are enough
        val isValid = (isCityValid && isCountryValid && isZipCodeValid) || areCoordinatesValid
        // With every field blank and the default coordinates, the message is "[LocationDetails]:
        // city is blank\ncountry is blank\nzip code is blank\ncoordinates are invalid", with the
        // last newline trimmed. With a blank city but a filled zip code, a filled country and
        // coordinates (53.5, 10.0), the location is valid and the message is null.
        val errorMessage = if (isValid) null else "[LocationDetails]: " + errors.trim()
        return BackendDataValidationResult(isValid, errorMessage)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(city)
        writeString(zipCode)
        writeString(country)
        writeString(displayAddress)
        coordinates.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDetails) return false

        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        if (country != other.country) return false
        if (displayAddress != other.displayAddress) return false
        if (coordinates != other.coordinates) return false

        return true
    }

    /**
     * Combines the fields in declaration order with factor 31. These are the same fields equals
     * compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + displayAddress.hashCode()
        result = 31 * result + coordinates.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationDetails(" +
            "city=$city, " +
            "zipCode=$zipCode, " +
            "country=$country, " +
            "displayAddress=$displayAddress, " +
            "coordinates=$coordinates" +
            ")"
    }

    companion object CREATOR : Parcelable.Creator<LocationDetails> {
        override fun createFromParcel(parcel: Parcel): LocationDetails {
            // The strings come back non-null because writeToParcel wrote non-null values in this
            // order. The coordinates are then read with LatLng's own creator.
            return LocationDetails(
                city = parcel.readString()!!,
                zipCode = parcel.readString()!!,
                country = parcel.readString()!!,
                displayAddress = parcel.readString()!!,
                coordinates = LatLng.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LocationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
