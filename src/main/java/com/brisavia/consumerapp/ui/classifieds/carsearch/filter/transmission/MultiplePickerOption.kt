/*
 * Holds one checkable picker option and writes it into a Parcel, so lists of options can be passed
 * between Android components.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

import android.os.Parcel
import android.os.Parcelable

data class MultiplePickerOption(
    val id: Int,
    val text: String,
    var selected: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiplePickerOption> {
        override fun createFromParcel(parcel: Parcel): MultiplePickerOption {
            // Reads the fields back in the exact order writeToParcel wrote them: id, text, then
            // the selected flag, where any nonzero int means true.
            return MultiplePickerOption(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultiplePickerOption?> {
            return arrayOfNulls(size)
        }
    }

}
