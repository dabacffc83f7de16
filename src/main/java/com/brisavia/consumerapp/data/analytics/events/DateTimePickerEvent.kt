/*
 * One object for this event name, so identity comparison matches it.
 */
package com.brisavia.consumerapp.data.analytics.events

object DateTimePickerEvent : AnalyticsEvent("dateTimePickerEvent")
