/*
 * Single shared event instance that keeps the default tracker list.
 */
package com.brisavia.consumerapp.data.analytics.events

object InAuctionScreen : AnalyticsEvent("inAuctionScreen")
