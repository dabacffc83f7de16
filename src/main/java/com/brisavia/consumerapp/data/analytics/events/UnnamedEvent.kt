package com.brisavia.consumerapp.data.analytics.events

/**
 * Its name also marks "no Adjust token" in EventNameLocalizer; AnalyticsManager drops it.
 */
object UnnamedEvent : AnalyticsEvent("unnamedEvent") {
    fun defaultName(): String = name
}
