/*
 * Singleton AnalyticsEvent built with "CallMeBackDateTimeSelected"; it declares no further
 * members.
 */
package com.brisavia.consumerapp.data.analytics.events

object CallMeBackDateTimeSelected : AnalyticsEvent("CallMeBackDateTimeSelected")
