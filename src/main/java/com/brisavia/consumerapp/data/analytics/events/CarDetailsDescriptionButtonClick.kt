/*
 * Singleton AnalyticsEvent built with "carDetailsDescriptionButtonClick"; it declares nothing
 * beyond that.
 */
package com.brisavia.consumerapp.data.analytics.events

object CarDetailsDescriptionButtonClick : AnalyticsEvent("carDetailsDescriptionButtonClick")
