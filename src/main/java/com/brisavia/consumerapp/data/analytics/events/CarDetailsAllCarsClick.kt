/*
 * Singleton AnalyticsEvent for the "carDetailsAllCarsClick" string, with no members of its own.
 */
package com.brisavia.consumerapp.data.analytics.events

object CarDetailsAllCarsClick : AnalyticsEvent("carDetailsAllCarsClick")
