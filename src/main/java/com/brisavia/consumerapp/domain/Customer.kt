/*
 * Holds a customer's name, phone number and location, and can be written to and read from a
 * Parcel. Its validity is exactly that of its location details. Names and phone number are not
 * checked.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class Customer(
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val locationDetails: LocationDetails = LocationDetails()
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = validate()

    fun validate(): BackendDataValidationResult = locationDetails.validate()

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(firstName)
        writeString(lastName)
        writeString(phoneNumber)
        locationDetails.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            // The three strings were written from non-null properties in this order, so the !!
            // reads hold for parcels produced by writeToParcel. The location follows inline in its
            // own layout.
            return Customer(
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                locationDetails = LocationDetails.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
