/*
 * Two parcelable singletons stand for an unset or a set flag. Writing always puts a single 1 into
 * the parcel, whichever flag it is, and each creator reads that int back, returning its own
 * singleton for any nonzero value and null for 0.
 */
package com.brisavia.consumerapp.ui.carlead.model

import android.os.Parcel
import android.os.Parcelable

sealed class ParcelableFlag private constructor(private val value: Int) : Parcelable {
    object UnsetFlag : ParcelableFlag(0) {
        @JvmField
        val CREATOR: Parcelable.Creator<UnsetFlag> = UnsetCreator
    }

    object SetFlag : ParcelableFlag(1) {
        @JvmField
        val CREATOR: Parcelable.Creator<SetFlag> = SetCreator
    }

    object UnsetCreator : Parcelable.Creator<UnsetFlag> {
        override fun newArray(size: Int): Array<UnsetFlag?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UnsetFlag? {
            // Any nonzero int, including the 1 that writeToParcel writes, restores UnsetFlag,
            // while 0 gives null.
            val isReallyUnset = parcel.readInt() != 0
            return if (isReallyUnset) {
                UnsetFlag
            } else {
                null
            }
        }
    }

    object SetCreator : Parcelable.Creator<SetFlag> {
        override fun newArray(size: Int): Array<SetFlag?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): SetFlag? {
            val isReallySet = source.readInt() != 0
            return if (isReallySet) {
                SetFlag
            } else {
                null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the presence of the singleton is written
        dest.writeInt(1)
    }
}
