/*
 * Defines a closed set of three singleton categories that can be parcelled. Each object exposes a
 * static CREATOR built from the shared CategoryCreator, which rebuilds the singleton from one int
 * marker rather than from field data.
 */
package com.brisavia.consumerapp.domain.carlead

import android.os.Parcel
import android.os.Parcelable

sealed class CarTypeItemCategory : Parcelable {

    object DefaultCategory : CarTypeItemCategory() {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultCategory> = CategoryCreator { DefaultCategory }
    }

    object AlternateCategory : CarTypeItemCategory() {
        @JvmField
        val CREATOR: Parcelable.Creator<AlternateCategory> = CategoryCreator { AlternateCategory }
    }

    object ExtendedCategory : CarTypeItemCategory() {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtendedCategory> = CategoryCreator { ExtendedCategory }
    }

    /**
     * The lambda returns the singleton: a non-zero marker yields it and zero yields null. newArray
     * takes the element type from the singleton's runtime class.
     */
    private class CategoryCreator<T : CarTypeItemCategory>(private val creationLambda: () -> T) :
        Parcelable.Creator<T> {

        override fun createFromParcel(source: Parcel): T? =
            if (source.readInt() != 0) creationLambda() else null

        // Array typed with the concrete category class
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(creationLambda().javaClass, size) as Array<T?>
    }

    override fun describeContents() = 0

    /**
     * The receiver is never null here, so the marker written is always 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (this == null) 0 else 1)
}
