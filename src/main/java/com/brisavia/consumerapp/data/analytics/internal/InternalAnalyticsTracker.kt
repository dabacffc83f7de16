/*
 * Routes events and screen views to an AnalyticsTracker, which receives every call as a logEvent
 * of a name plus a list of TrackingItems.
 */
package com.brisavia.consumerapp.data.analytics.internal

import android.support.v4.app.FragmentActivity
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.ScreenEvent
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.providers.repositories.AnalyticsTracker

class InternalAnalyticsTracker(
    private val internalTrackerUseCase: AnalyticsTracker
) {

    fun trackEvent(analyticsEvent: AnalyticsEvent, eventValues: List<TrackingItem>) {
        internalTrackerUseCase.logEvent(analyticsEvent.name, eventValues)
    }

    fun trackScreen(activity: FragmentActivity, screenTitle: String) {
        // A screen view becomes an event named after the screen title, carrying one item that maps
        // Category to ScreenEvent's name.
        internalTrackerUseCase.logEvent(screenTitle, listOf(TrackingItem(Category, ScreenEvent.name)))
    }
}
