package com.brisavia.consumerapp

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps the main looper in 50 ms slices while the app's Rx IO threads run in real time, then runs what is due. */
fun runLooper(millis: Long) {
    repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A CustomToolbar shows its title in a centred text view of its own. */
fun toolbarTitle(activity: Activity, id: Int): String = activity.findViewById<ViewGroup>(id).let { bar ->
    (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<CustomTextView>().single().text.toString()
}
