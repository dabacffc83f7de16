/*
 * Swaps a location icon for a spinner inside one constraint layout, which is inflated at
 * construction. Callers toggle between them with showProgress and showLocationButton, and a
 * listener passed to setOnClickListener goes to the icon. Inner views are searched for once per id
 * and then served from a per-instance cache.
 */
package com.brisavia.consumerapp.ui.views.progress

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import java.util.HashMap
import kotlin.jvm.JvmOverloads

class ProgressLocationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var viewCache = HashMap<Int, View>()

    init {
        inflate(context, R.layout.view_location_progress_button, this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        (findCachedView(AppIds.ViewIds.locationButton) as ImageView).setOnClickListener(listener)
    }

    fun showProgress() {
        (findCachedView(AppIds.ViewIds.locationButton) as ImageView).hide()
        (findCachedView(AppIds.ViewIds.locationProgress) as ProgressBar).show()
    }

    fun showLocationButton() {
        (findCachedView(AppIds.ViewIds.locationProgress) as ProgressBar).hide()
        (findCachedView(AppIds.ViewIds.locationButton) as ImageView).show()
    }

    fun findCachedView(id: Int): View {
        // Each id is searched for once; later calls return the stored view.
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        }
    }

}
