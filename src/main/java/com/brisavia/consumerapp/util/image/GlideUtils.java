/*
 * Fetches Glide's request manager for a context as a GlideRequestManager. The cast throws
 * ClassCastException unless Glide creates that subclass.
 */
package com.brisavia.consumerapp.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);

    }

}
