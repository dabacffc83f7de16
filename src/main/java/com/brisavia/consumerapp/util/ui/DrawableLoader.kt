/*
 * Loads a drawable resource through AppCompatResources, falling back to VectorDrawableCompat when
 * that lookup throws Resources.NotFoundException.
 */
package com.brisavia.consumerapp.util.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.content.res.AppCompatResources

fun loadCompatDrawable(context: Context, drawableId: Int): Drawable? {
    return try{
        AppCompatResources.getDrawable(context, drawableId)
    }
    catch (e: Resources.NotFoundException) {
        // This call gets no theme and can return null, which is why the result is nullable.
        VectorDrawableCompat.create(context.resources, drawableId,null)
    }
}
