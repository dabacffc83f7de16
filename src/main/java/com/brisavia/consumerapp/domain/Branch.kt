/*
 * Describes a branch location, decides whether its backend data is usable, and carries it through
 * Android Parcels. toValidationResult accepts a branch when it has either a zip code or nonzero
 * coordinates, listing each failed check in the message. Parcelling writes the eight fields in
 * declaration order, and CREATOR reads them back in that same order.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import com.google.android.gms.maps.model.LatLng

data class Branch(
    val area: String = "",
    val city: String = "",
    val countryCode: String = "",
    val id: Int = -1,
    val coordinates: LatLng = LatLng(0.0, 0.0),
    val name: String = "",
    val street: String = "",
    val zipCode: String = ""
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = toValidationResult()

    fun toValidationResult(): BackendDataValidationResult {
        var errorMessage = ""
        val isZipCodeNotBlank = zipCode.isNotBlank()
        if (!isZipCodeNotBlank)
            errorMessage += "zip code is blank\n"
        // Both parts must be nonzero, so a point such as (0.0, 13.4) counts as invalid, as does
        // the default LatLng(0.0, 0.0).
        val areCoordinatesValid = coordinates.latitude != 0.0 && coordinates.longitude != 0.0
        if (!areCoordinatesValid)
            errorMessage += "coordinates are invalid\n"
        // Either check is enough: a branch with a zip code but zero coordinates is valid, and the
        // message it collected is dropped.
        val isValid = isZipCodeNotBlank || areCoordinatesValid

        return BackendDataValidationResult(
            isValid,
            if (isValid)
                null
            else
                "[Branch]: $errorMessage".trim()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeString(city)
        parcel.writeString(countryCode)
        parcel.writeInt(id)
        // LatLng writes its own fields inline here, and createFromParcel reads them back with
        // LatLng.CREATOR at the same position.
        coordinates.writeToParcel(parcel, 0)
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(zipCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Branch> {
        override fun createFromParcel(parcel: Parcel): Branch {
            return Branch(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                LatLng.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Branch?> {
            return arrayOfNulls(size)
        }
    }
}
