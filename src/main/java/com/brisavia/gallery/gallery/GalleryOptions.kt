/*
 * Carries the gallery's display settings through a Parcel so they can be handed between Android
 * components. The Parcel constructor and writeToParcel must handle the same nine fields in the
 * same order, and CREATOR rebuilds each instance through that constructor.
 */
package com.brisavia.gallery.gallery

import android.os.Parcel
import android.os.Parcelable

class GalleryOptions(
  val initialPosition: Int = 0,
  val scaleType: ImageFitMode = ImageFitMode.CenterCropMode,
  val imageCountFormat: String = "%d/%d",
  val indicatorEnabled: Boolean = true,
  val clickable: Boolean = true,
  val placeholderResId: Int? = null,
  val errorResId: Int? = null,
  val emptyResId: Int? = null,
  val indicatorColorResId: Int? = null
) : Parcelable {
  /**
   * Booleans are read back from ints where 1 means true. A -1 marks an absent resource id, so a
   * stored id of -1 reads back as null.
   */
  constructor(source: Parcel) : this(
    source.readInt(),
    source.readParcelable<ImageFitMode>(ImageFitMode::class.java.classLoader)!!,
    source.readString()!!,
    1 == source.readInt(),
    1 == source.readInt(),
    source.readInt().takeIf { it != -1 },
    source.readInt().takeIf { it != -1 },
    source.readInt().takeIf { it != -1 },
    source.readInt().takeIf { it != -1 }
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(initialPosition)
    writeParcelable(scaleType, flags)
    writeString(imageCountFormat)
    writeInt((if (indicatorEnabled) 1 else 0))
    writeInt((if (clickable) 1 else 0))
    // Null ids are written as -1 to match the takeIf check on read.
    writeInt(placeholderResId ?: -1)
    writeInt(errorResId ?: -1)
    writeInt(emptyResId ?: -1)
    writeInt(indicatorColorResId ?: -1)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GalleryOptions> = object : Parcelable.Creator<GalleryOptions> {
      override fun createFromParcel(source: Parcel): GalleryOptions = GalleryOptions(source)
      override fun newArray(size: Int): Array<GalleryOptions?> = arrayOfNulls(size)
    }
  }
}
