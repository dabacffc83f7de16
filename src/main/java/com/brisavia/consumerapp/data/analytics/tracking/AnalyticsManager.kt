/*
 * Fans one analytics event out to the Firebase, internal and Adjust trackers passed to the
 * constructor. Each AnalyticsEvent carries its own analytics list, and both methods walk that list
 * in order, calling the tracker that matches each marker object, so the event itself decides where
 * it is reported. track forwards the event with its TrackingItem parameters, while trackScreen
 * forwards only the event name together with the hosting activity. Neither method keeps state
 * between calls.
 */
package com.brisavia.consumerapp.data.analytics.tracking

import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent
import com.brisavia.consumerapp.data.analytics.firebase.FirebaseAnalyticsTracker
import com.brisavia.consumerapp.data.analytics.firebase.NoOpFirebaseTracker
import com.brisavia.consumerapp.data.analytics.internal.InternalAnalyticsTracker
import com.brisavia.consumerapp.data.analytics.internal.NoOpInternalTracker
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTarget
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker

class AnalyticsManager(
    private val firebaseTracker: FirebaseAnalyticsTracker,
    private val internalTracker: InternalAnalyticsTracker,
    private val adjustTracker: AdjustTracker
) {
    fun track(event: AnalyticsEvent, parameters: List<TrackingItem> = emptyList()) {
        if (event == UnnamedEvent || event == EmptyEvent) return

        // A marker listed twice makes its tracker report the event twice; entries that match no
        // branch fall to else and are ignored.
        event.analytics.map { analytic ->
            when(analytic) {
                NoOpFirebaseTracker -> {
                    firebaseTracker.trackEvent(event, parameters)
                }
                NoOpInternalTracker -> {
                    internalTracker.trackEvent(event, parameters)
                }
                AdjustTarget -> {
                    adjustTracker.trackEvent(event, parameters)
                }
                else -> {}
            }
        }
    }

    /**
     * Routes the same way as track, but no parameters are passed on; each tracker receives only
     * the activity and event.name.
     */
    fun trackScreen(event: AnalyticsEvent, activity: android.support.v4.app.FragmentActivity) {
        if (event == UnnamedEvent || event == EmptyEvent) return

        event.analytics.map { analytic ->
            when(analytic) {
                NoOpFirebaseTracker -> {
                    firebaseTracker.trackScreen(activity, event.name)
                }
                NoOpInternalTracker -> {
                    internalTracker.trackScreen(activity, event.name)
                }
                AdjustTarget -> {
                    adjustTracker.trackScreen(activity, event.name)
                }
                else -> {}
            }
        }
    }
}
