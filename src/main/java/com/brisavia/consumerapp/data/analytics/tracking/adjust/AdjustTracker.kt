/*
 * Sends analytics events to the Adjust SDK, first turning each name into a per-country token
 * through EventNameLocalizer and dropping names that come back as UnnamedEvent.name. initialize
 * hands the config to Adjust.onCreate, after which trackEvent and trackScreen post AdjustEvent
 * objects. For lead, booking and handover events, trackEvent also copies the first Label value
 * into a callback parameter.
 */
package com.brisavia.consumerapp.data.analytics.tracking.adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.brisavia.consumerapp.LogConfig
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.BookingCreatedEvent
import com.brisavia.consumerapp.data.analytics.events.HandoverCreated
import com.brisavia.consumerapp.data.analytics.events.LeadCreated
import com.brisavia.consumerapp.data.analytics.events.UniqueLeadCreatedEvent
import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem

class AdjustTracker(private val context: Context) {
    /**
     * The config is created only when adjustConfig is first read, which in this class happens only
     * in initialize.
     */
    private val adjustConfigLazy: Lazy<AdjustConfig> = lazy { AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", "production") }
    private val adjustConfig: AdjustConfig
        get() = adjustConfigLazy.value

    private val callbackEventNames = setOf(
        UniqueLeadCreatedEvent.name,
        LeadCreated.name,
        BookingCreatedEvent.name,
        HandoverCreated.name
    )
    private val callbackParamName = "hash"

    fun initialize() {
        // The log level must already be on the config when Adjust.onCreate receives it.
        adjustConfig.setLogLevel(LogConfig.LOG_LEVEL)
        Adjust.onCreate(adjustConfig)
    }

    fun trackEvent(analyticsEvent: AnalyticsEvent, eventValues: List<TrackingItem>) {
        val localizedEventName = EventNameLocalizer.localize(analyticsEvent.name)
        if (localizedEventName != UnnamedEvent.name) {
            Adjust.trackEvent(buildEvent(localizedEventName, analyticsEvent, eventValues))
        }
    }

    /**
     * Screen events are sent with the bare token and never carry callback parameters.
     */
    fun trackScreen(activity: android.support.v4.app.FragmentActivity, screenTitle: String) {
        val localizedEventName = EventNameLocalizer.localize(screenTitle)
        if (localizedEventName != UnnamedEvent.name) {
            Adjust.trackEvent(AdjustEvent(localizedEventName))
        }
    }

    /**
     * Membership is checked on the original event name, not on the localized token. Example:
     * LeadCreated with [TrackingItem(Label, "x")] under the "es" table gives AdjustEvent("t4a127")
     * with callback parameter hash = "x"; without a Label item nothing is added.
     */
    private fun buildEvent(eventString: String, analyticsEvent: AnalyticsEvent, eventValues: List<TrackingItem>): AdjustEvent {
        return AdjustEvent(eventString).apply {
            if (analyticsEvent.name in callbackEventNames) {
                eventValues.findLabelItem()?.let { (_, value) ->
                    addCallbackParameter(callbackParamName, value)
                }
            }
        }
    }

    private fun List<TrackingItem>.findLabelItem(): TrackingItem? {
        // If several Label items are present, only the first one is used.
        return firstOrNull { (key, _) -> key == Label }
    }
}
