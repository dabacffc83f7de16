/*
 * Parameterless event singleton, sent to the inherited default tracker list.
 */
package com.brisavia.consumerapp.data.analytics.events

object TestDriveTimeSelectedEvent : AnalyticsEvent("testDriveTimeSelectedEvent")
