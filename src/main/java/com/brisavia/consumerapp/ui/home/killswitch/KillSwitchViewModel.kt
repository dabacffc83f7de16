/*
 * Turns the update click into an analytics event and a signal that the fragment observes.
 */
package com.brisavia.consumerapp.ui.home.killswitch

import com.brisavia.consumerapp.data.analytics.events.UpdateVersionClickEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent

/**
 * ViewModel for the Kill Switch Screen.
 */

class KillSwitchViewModel(private val analyticsSender: AnalyticsManager) : BaseViewModel() {

    /**
     * The fragment opens the store when this event emits.
     */
    val killSwitch = SingleLiveEvent<Boolean>()

    override val eventTracker: AnalyticsManager?
        get() = analyticsSender

    fun triggerKillSwitch() {
        // The click is logged before the value is set, since setting it starts navigation.
        logUserEvent(UpdateVersionClickEvent)
        killSwitch.value = true
    }

}
