/*
 * Holds an appointment's two optional dates, reports whether they form usable backend data, and
 * moves them through Android Parcels. getValidationResult delegates to toValidationResult, which
 * collects one line per failed check and wraps the verdict in a BackendDataValidationResult.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, or the dates come
 * back swapped.
 */
package com.brisavia.consumerapp.domain

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider
import java.util.Date

data class Appointment(
    val startDate: Date? = null,
    val endDate: Date? = null
) : Parcelable, ValidationResultProvider {

    override fun getValidationResult(): ValidationResult = toValidationResult()

    fun toValidationResult(): BackendDataValidationResult {
        var errorMessage = ""
        val isStartDateNotNull = startDate != null
        if (!isStartDateNotNull)
            errorMessage += "start date is null\n"
        val isEndDateNotNull = endDate != null
        if (!isEndDateNotNull)
            errorMessage += "end date is null\n"
        // A missing date passes this check, since the null checks above already report it; with
        // both present, equal dates fail because after is strict, so 10:00 to 10:00 adds the third
        // message.
        val isEndDateAfterStartDate = if (startDate == null) true else endDate?.after(startDate) ?: true
        if (!isEndDateAfterStartDate)
            errorMessage += "end date is not after start date\n"
        val isValid = isStartDateNotNull && isEndDateNotNull && isEndDateAfterStartDate

        // The message is null when valid; otherwise trim drops the trailing newline, giving for
        // example "[Appointment]: start date is null".
        return BackendDataValidationResult(
            isValid,
            if (isValid)
                null
            else
                "[Appointment]: $errorMessage".trim()
        )
    }

    // Two appointments compare equal when their start and end dates are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Appointment
        return startDate == other.startDate && endDate == other.endDate
    }

    override fun hashCode(): Int {
        // Combines both date hashes, using 0 for a null date, so appointments that are equal by
        // the rule above also hash alike.
        return 31 * (startDate?.hashCode() ?: 0) + (endDate?.hashCode() ?: 0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Dates go in start first, then end, matching the read order in createFromParcel.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Appointment> {
        override fun createFromParcel(parcel: Parcel): Appointment {
            return Appointment(
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<Appointment?> {
            return arrayOfNulls(size)
        }
    }
}
