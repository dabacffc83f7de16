/*
 * Singleton AnalyticsEvent built with the string "CallMeBack"; it declares nothing else.
 */
package com.brisavia.consumerapp.data.analytics.events

object CallMeBack2 : AnalyticsEvent("CallMeBack")
