package com.brisavia.consumerapp.data.analytics.events

import com.brisavia.consumerapp.data.analytics.firebase.NoOpFirebaseTracker
import com.brisavia.consumerapp.data.analytics.internal.NoOpInternalTracker
import com.brisavia.consumerapp.data.analytics.tracking.Tracker
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTarget

/**
 * analytics lists the trackers AnalyticsManager sends this event to. Not a data class, so events
 * compare by identity.
 */
open class AnalyticsEvent(
    val name: String,
    val analytics: List<Tracker> = listOf(NoOpFirebaseTracker, NoOpInternalTracker, AdjustTarget)
)
