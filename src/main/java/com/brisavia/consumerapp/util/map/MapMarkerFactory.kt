package com.brisavia.consumerapp.util.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Map marker icons drawn from drawables, which may be vectors or shapes, at their intrinsic size.
 * Without a context the default marker is used.
 */
object MapMarkerFactory {

    fun create(context: Context?, @DrawableRes drawableRes: Int): BitmapDescriptor {
        val drawable = context?.let { ContextCompat.getDrawable(it, drawableRes) }
            ?: return BitmapDescriptorFactory.defaultMarker()
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return BitmapDescriptorFactory.defaultMarker()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
