/*
 * Holds one selectable car option: a key, a display value, an image URL and a category. validate()
 * backs the ValidationResultProvider hook. The hand-written CREATOR must read the fields in the
 * same order that writeToParcel writes them.
 */
package com.brisavia.consumerapp.domain.carlead

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.domain.validation.BackendDataValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class CarItem(
    val key: String = "",
    val value: String = "",
    val imageUrl: String = "",
    val carTypeItemCategory: CarTypeItemCategory = CarTypeItemCategory.DefaultCategory
) : ValidationResultProvider, Parcelable {

    override fun getValidationResult(): ValidationResult = validate()

    /**
     * The item is invalid when its key or its value is blank (empty or whitespace only). For
     * example, key "" with value "Golf" gives false and a message naming both fields, while two
     * non-blank fields give true and no message.
     */
    fun validate(): BackendDataValidationResult =
        if (key.isBlank() || value.isBlank()) {
            BackendDataValidationResult(
                false,
                "[CarItem]: invalid values (k=%s, v=%s)".format(key, value)
            )
        } else {
            BackendDataValidationResult(true, null)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarItem> =
            object : Parcelable.Creator<CarItem> {
                // Reads key, value, imageUrl and then the category, in the order writeToParcel
                // writes them; a null from any read throws.
                override fun createFromParcel(source: Parcel): CarItem = CarItem(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readParcelable<CarTypeItemCategory>(CarItem::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<CarItem?> = arrayOfNulls(size)
            }
    }

    /**
     * Only the display value is returned, so the key and URL do not appear in the string form.
     */
    override fun toString() = value

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(value)
        writeString(imageUrl)
        writeParcelable(carTypeItemCategory, flags)
    }
}
