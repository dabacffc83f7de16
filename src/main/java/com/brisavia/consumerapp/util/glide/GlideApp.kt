package com.brisavia.consumerapp.util.glide

import android.content.Context
import com.brisavia.consumerapp.util.image.GlideRequestManager
import com.brisavia.consumerapp.util.image.GlideUtils

/**
 * Entry point of the generated Glide API.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequestManager = GlideUtils.getRequestManager(context)
}
