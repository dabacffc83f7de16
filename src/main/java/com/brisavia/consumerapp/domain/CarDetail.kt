/*
 * Holds a car's details, judges them valid for backend use only by a non-blank hash, and carries
 * them through Android Parcels. writeToParcel and CREATOR.createFromParcel walk the nine fields in
 * declaration order, so both must change together.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class CarDetail(
    val builtYear: Int = -1,
    val carTypeId: Int = -1,
    val hash: String = "",
    val mileage: Int = -1,
    val mainType: String = "",
    val manufacturer: String = "",
    val manufacturerCode: String = "",
    val oldCar: Boolean = false,
    val subType: String = ""
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = toValidationResult()

    fun toValidationResult(): BackendDataValidationResult {
        var errorMessage = ""
        val isHashNotBlank = hash.isNotBlank()
        if (!isHashNotBlank)
            errorMessage += "hash is blank\n"
        // No other field is checked, so defaults such as -1 for builtYear or mileage still pass
        // when hash is set.
        val isValid = isHashNotBlank

        // An invalid result carries "[CarDetails]: hash is blank" after trim.
        return BackendDataValidationResult(
            isValid,
            if (isValid)
                null
            else
                "[CarDetails]: $errorMessage".trim()
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(builtYear)
        parcel.writeInt(carTypeId)
        parcel.writeString(hash)
        parcel.writeInt(mileage)
        parcel.writeString(mainType)
        parcel.writeString(manufacturer)
        parcel.writeString(manufacturerCode)
        // The flag is stored as 1 or 0 and read back in createFromParcel as true for any nonzero
        // int.
        parcel.writeInt(if (oldCar) 1 else 0)
        parcel.writeString(subType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarDetail> {
        override fun createFromParcel(parcel: Parcel): CarDetail {
            // Reads must follow the write order; each !! throws if a string slot holds null, which
            // writeToParcel does not write for these non-null fields.
            return CarDetail(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CarDetail?> {
            return arrayOfNulls(size)
        }
    }
}
