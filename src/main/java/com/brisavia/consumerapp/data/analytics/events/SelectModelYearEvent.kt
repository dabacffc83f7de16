/*
 * Stateless singleton event; the default AnalyticsEvent trackers apply to it unchanged.
 */
package com.brisavia.consumerapp.data.analytics.events

object SelectModelYearEvent : AnalyticsEvent("selectModelYearEvent")
