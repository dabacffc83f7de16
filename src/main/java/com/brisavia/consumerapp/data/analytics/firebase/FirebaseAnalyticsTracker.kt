/*
 * Sends analytics to Firebase: trackEvent copies each TrackingItem into a Bundle under its key's
 * name and logs it under the event's name, and trackScreen reports the current screen for an
 * activity.
 */
package com.brisavia.consumerapp.data.analytics.firebase

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics
) {

    // track action-events
    fun trackEvent(analyticsEvent: AnalyticsEvent, eventValues: List<TrackingItem>) {
        val bundle = Bundle()
        // Keys sharing one name overwrite each other in the Bundle, so the last item wins.
        eventValues.forEach { trackingItem ->
            bundle.putString(trackingItem.key.name, trackingItem.value)
        }
        firebaseAnalytics.logEvent(analyticsEvent.name, bundle)
    }

    // track screen-events
    fun trackScreen(activity: FragmentActivity, screenTitle: String) {
        // The null third argument leaves the screen class override unset.
        firebaseAnalytics.setCurrentScreen(activity, screenTitle, null)
    }
}
