package com.brisavia.consumerapp.data.analytics.tracking

/**
 * Key for a date value; InternalAnalyticsTracker's backend event has no field for it.
 */
object DateLabel : TrackingKey("date")
