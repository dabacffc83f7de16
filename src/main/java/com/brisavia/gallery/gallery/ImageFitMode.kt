/*
 * Two stateless image fit modes that can be passed through a Parcel, for example in a Bundle. Each
 * subtype is a singleton object, so parcelling writes no fields and unparcelling hands back the
 * same instance, which lets callers tell modes apart with `is` checks.
 */
package com.brisavia.gallery.gallery

import android.os.Parcel
import android.os.Parcelable

sealed class ImageFitMode : Parcelable {

    /**
     * No file descriptors are ever written, so the flag set is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    // Stateless singleton: parcelling writes nothing and reading yields the same instance.
    object FitImageMode : ImageFitMode(), Parcelable.Creator<FitImageMode> {
        @JvmField
        val CREATOR: Parcelable.Creator<FitImageMode> = object : Parcelable.Creator<FitImageMode> {
            override fun createFromParcel(source: Parcel): FitImageMode = FitImageMode

            override fun newArray(size: Int): Array<FitImageMode?> = arrayOfNulls(size)
        }

        /**
         * The source Parcel is ignored because writeToParcel stored nothing for this mode.
         */
        override fun createFromParcel(source: Parcel): FitImageMode = this

        override fun newArray(size: Int): Array<FitImageMode?> = arrayOfNulls(size)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }
    }

    // Stateless singleton: parcelling writes nothing and reading yields the same instance.
    object CenterCropMode : ImageFitMode(), Parcelable.Creator<CenterCropMode> {
        @JvmField
        val CREATOR: Parcelable.Creator<CenterCropMode> = object : Parcelable.Creator<CenterCropMode> {
            override fun createFromParcel(source: Parcel): CenterCropMode = CenterCropMode

            override fun newArray(size: Int): Array<CenterCropMode?> = arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): CenterCropMode = this

        override fun newArray(size: Int): Array<CenterCropMode?> = arrayOfNulls(size)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }
    }
}
