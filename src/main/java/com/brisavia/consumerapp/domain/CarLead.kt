/*
 * Holds one car lead with its appointment, branch, car, customer and price parts, and carries it
 * between Android components as a Parcel. Validation goes through validate, which asks only the
 * car detail, so the other parts never change the result. writeToParcel and
 * CREATOR.createFromParcel walk the fields in the same fixed order and write each part's own
 * layout inline, so any added or reordered field must change both together.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import java.util.Date

data class CarLead(
    val doubleOptIn: Boolean = false,
    val doubleOptInConfirmedOn: Date? = null,
    val auctionEndsOn: Date? = null,
    val appointment: Appointment = Appointment(),
    val branch: Branch = Branch(),
    val carDetail: CarDetail = CarDetail(),
    val customer: Customer = Customer(),
    val carPrice: CarPrice = CarPrice(),
    val firstCarLeadCreated: Boolean = false,
    val isDirectBooking: Boolean = false
) : Parcelable, ValidationResultProvider {

    /**
     * Gives the same result as validate, returned as the general ValidationResult type.
     */
    override fun getValidationResult(): ValidationResult = validate()

    fun validate(): BackendDataValidationResult = carDetail.toValidationResult()

    /**
     * Booleans go out as the ints 1 or 0. The nested parts write themselves in place with no type
     * tag, which is why reading calls each concrete CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (doubleOptIn) 1 else 0)
        writeSerializable(doubleOptInConfirmedOn)
        writeSerializable(auctionEndsOn)
        appointment.writeToParcel(parcel, 0)
        branch.writeToParcel(parcel, 0)
        carDetail.writeToParcel(parcel, 0)
        customer.writeToParcel(parcel, 0)
        carPrice.writeToParcel(parcel, 0)
        writeInt(if (firstCarLeadCreated) 1 else 0)
        writeInt(if (isDirectBooking) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarLead> {
        override fun createFromParcel(parcel: Parcel): CarLead {
            // Reads fields in exactly the write order. Any int other than 0 becomes true, and a
            // date written as null comes back as null.
            return CarLead(
                doubleOptIn = parcel.readInt() != 0,
                doubleOptInConfirmedOn = parcel.readSerializable() as Date?,
                auctionEndsOn = parcel.readSerializable() as Date?,
                appointment = Appointment.CREATOR.createFromParcel(parcel),
                branch = Branch.CREATOR.createFromParcel(parcel),
                carDetail = CarDetail.CREATOR.createFromParcel(parcel),
                customer = Customer.CREATOR.createFromParcel(parcel),
                carPrice = CarPrice.CREATOR.createFromParcel(parcel),
                firstCarLeadCreated = parcel.readInt() != 0,
                isDirectBooking = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CarLead?> {
            return arrayOfNulls(size)
        }
    }
}
