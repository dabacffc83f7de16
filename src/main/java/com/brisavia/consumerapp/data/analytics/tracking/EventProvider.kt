/*
 * Interface for types that expose one AnalyticsEvent through its event property.
 */
package com.brisavia.consumerapp.data.analytics.tracking

import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent

interface EventProvider {
    val event: AnalyticsEvent
}
