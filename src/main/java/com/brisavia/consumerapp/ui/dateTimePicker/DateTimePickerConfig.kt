/*
 * Carries the picker's titles, screen type, optional car hash, appointment date and grouped times
 * between activities as a Parcelable. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor reads them back in that same order. A field added to one side must therefore
 * be added to the other at the same position.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DateTimePickerConfig(
    val screenTitle: String,
    val selectDayHeader: String,
    val selectTimeHeader: String,
    val screenType: Int,
    val carHash: String? = null,
    var appointmentDate: Date? = null,
    var groupTimes: Map<String, List<Date>> = emptyMap()
) : Parcelable {
    /**
     * The three non-null asserts hold because writeToParcel writes those header strings from
     * non-null properties. The map is read as a count followed, per entry, by a key, a date count
     * and that many dates; a count of 0 gives an empty map or list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        mutableMapOf<String, List<Date>>().let { map ->
            var size = parcel.readInt()
            while (size != 0) {
                map[parcel.readString()!!] = mutableListOf<Date>().let { list ->
                    var listSize = parcel.readInt()
                    while (listSize != 0) {
                        list.add(parcel.readSerializable() as Date)
                        listSize--
                    }
                    list
                }
                size--
            }
            map
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(screenTitle)
            writeString(selectDayHeader)
            writeString(selectTimeHeader)
            writeInt(screenType)
            writeString(carHash)
            writeSerializable(appointmentDate)
            // Example: groupTimes of {"am": [d1, d2]} writes 1, "am", 2, d1, d2, which the
            // constructor's loops consume in the same order.
            writeInt(groupTimes.size)
            groupTimes.forEach { (key, value) ->
                writeString(key)
                writeInt(value.size)
                value.forEach {
                    writeSerializable(it)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<DateTimePickerConfig> {
            override fun createFromParcel(parcel: Parcel): DateTimePickerConfig {
                return DateTimePickerConfig(parcel)
            }

            override fun newArray(size: Int): Array<DateTimePickerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
