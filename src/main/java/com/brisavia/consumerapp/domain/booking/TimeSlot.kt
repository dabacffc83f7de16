/*
 * Represents a booking time slot with display start and end times plus start and end dates, and
 * makes it Parcelable so it can be passed through a Bundle or Intent.
 */
package com.brisavia.consumerapp.domain.booking

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TimeSlot(
    val startTime: String, val endTime: String, val startDate: Date, val endDate: Date
) : Parcelable {

    // Two slots are equal when their start and end times match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TimeSlot
        return startTime == other.startTime && endTime == other.endTime
    }

    /**
     * Uses the same two strings as equals, so equal slots hash alike; startDate and endDate play
     * no part in either.
     */
    override fun hashCode(): Int {
        return 31 * startTime.hashCode() + endTime.hashCode()
    }

    /**
     * Write order must match the read order in createFromParcel; the dates are stored as
     * serializable objects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            // Reads in write order; a null string makes !! throw.
            return TimeSlot(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
