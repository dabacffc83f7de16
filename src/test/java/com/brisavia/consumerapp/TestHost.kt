package com.brisavia.consumerapp

import android.os.Looper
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
