/*
 * Defines the channels a contact form can target as singleton Parcelables, so a ContactType can
 * travel inside ContactFormPrefill. Each object writes a single int marker. Its CREATOR maps a
 * nonzero marker back to that same singleton, so identity checks still hold after unparceling.
 * Because each subtype is a Kotlin object, @JvmField exposes CREATOR as a static field on that
 * object's class, where Parcel looks for it.
 */
package com.brisavia.consumerapp.ui.contactform.model

import android.os.Parcel
import android.os.Parcelable

sealed class ContactType : Parcelable {
    object CallbackContactType : ContactType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Inside the object this is never null, so the marker written is always 1.
            parcel.writeInt(if (this != null) 1 else 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CallbackContactType> = object : Parcelable.Creator<CallbackContactType> {
            // Returns the existing singleton instead of building a new instance. A zero marker
            // yields null, which ContactFormPrefill's !! turns into an exception.
            override fun createFromParcel(parcel: Parcel): CallbackContactType? =
                if (parcel.readInt() != 0) CallbackContactType else null

            // Only allocates a null-filled array of the requested size.
            override fun newArray(size: Int): Array<CallbackContactType?> = arrayOfNulls(size)
        }
    }

    /**
     * Mirrors CallbackContactType: one int on write, the same singleton on read. The remaining
     * objects follow the identical pattern.
     */
    object PostContactType : ContactType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (this != null) 1 else 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PostContactType> = object : Parcelable.Creator<PostContactType> {
            override fun createFromParcel(parcel: Parcel): PostContactType? =
                if (parcel.readInt() != 0) PostContactType else null

            override fun newArray(size: Int): Array<PostContactType?> = arrayOfNulls(size)
        }
    }

    object EmailContactType : ContactType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (this != null) 1 else 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmailContactType> = object : Parcelable.Creator<EmailContactType> {
            override fun createFromParcel(parcel: Parcel): EmailContactType? =
                if (parcel.readInt() != 0) EmailContactType else null

            override fun newArray(size: Int): Array<EmailContactType?> = arrayOfNulls(size)
        }
    }

    object PhoneContactType : ContactType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (this != null) 1 else 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneContactType> = object : Parcelable.Creator<PhoneContactType> {
            override fun createFromParcel(parcel: Parcel): PhoneContactType? =
                if (parcel.readInt() != 0) PhoneContactType else null

            override fun newArray(size: Int): Array<PhoneContactType?> = arrayOfNulls(size)
        }
    }

    object ChatContactType : ContactType() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (this != null) 1 else 0)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatContactType> = object : Parcelable.Creator<ChatContactType> {
            override fun createFromParcel(parcel: Parcel): ChatContactType? =
                if (parcel.readInt() != 0) ChatContactType else null

            override fun newArray(size: Int): Array<ChatContactType?> = arrayOfNulls(size)
        }
    }
}
