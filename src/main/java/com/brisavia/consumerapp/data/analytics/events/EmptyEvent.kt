package com.brisavia.consumerapp.data.analytics.events

/**
 * Blank name: callers skip logging it, and AnalyticsManager drops it.
 */
object EmptyEvent : AnalyticsEvent("")
