/*
 * Marker object that AnalyticsManager matches in order to send events to AdjustTracker.
 */
package com.brisavia.consumerapp.data.analytics.tracking.adjust

import com.brisavia.consumerapp.data.analytics.tracking.Tracker

object AdjustTarget : Tracker
