/*
 * Pairs an integer range value with its display text and makes the pair Parcelable, so these items
 * can travel inside Bundles and Intents.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

import android.os.Parcel
import android.os.Parcelable

data class RangeItem(val range : Int, val text : String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(range)
            writeString(text)
        }
    }

    override fun describeContents() = 0

    override fun toString() = "RangePickerItem(range=$range, text=$text)"

    companion object CREATOR : Parcelable.Creator<RangeItem> {
        override fun createFromParcel(parcel: Parcel): RangeItem {
            // Reads must follow the order in writeToParcel, the Int first and then the String, or
            // the fields would be read wrongly.
            val range = parcel.readInt()
            val text = parcel.readString()
            
            return RangeItem(range, text)
        }

        override fun newArray(size: Int): Array<RangeItem?> {
            return arrayOfNulls(size)
        }
    }


}
