/*
 * Carries a contact form's starting label, note and ContactType across Android component
 * boundaries as a Parcelable. The write order (label, note, type) must match the order in which
 * CREATOR reads them back.
 */
package com.brisavia.consumerapp.ui.contactform.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class ContactFormPrefill(val label: String? = null, val note: String? = null, val type: ContactType) :
    Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(note)
        parcel.writeParcelable(type, flags)
    }

    companion object {
        @JvmField
        @SuppressLint("ParcelClassLoader")
        val CREATOR: Parcelable.Creator<ContactFormPrefill> = object : Parcelable.Creator<ContactFormPrefill> {
            override fun createFromParcel(parcel: Parcel): ContactFormPrefill {
                // Reads the fields in the same order they were written. The !! throws if the
                // parcel yields no ContactType.
                return ContactFormPrefill(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<ContactType>(ContactFormPrefill::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ContactFormPrefill?> {
                return arrayOfNulls<ContactFormPrefill?>(size)
            }
        }
    }
}
