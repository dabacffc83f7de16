/*
 * Keeps the picker's config once the activity supplies it. On receiving it, the view model
 * publishes the screen title as a one-shot translation key and dispatches the first navigation
 * action. Leaving through submitSelection logs an analytics event only for screen type 0.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

import com.brisavia.consumerapp.data.analytics.events.TestDriveDateBackClickEvent
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager

class DateTimePickerViewModel(override val navigator: NavigationManager) : BaseViewModel(), ErrorLogger {

    /**
     * Set only by setConfig, and reading it earlier throws. hasConfig lets the activity tell
     * whether a config still has to be pushed, for example after the view model is recreated.
     */
    private lateinit var dateTimePickerConfig: DateTimePickerConfig

    val translationKey = SingleLiveEvent<String>()

    fun setConfig(dateTimePickerConfig: DateTimePickerConfig) {
        this.dateTimePickerConfig = dateTimePickerConfig
        postTranslationKey(dateTimePickerConfig.screenTitle)
        navigator.dispatch(NavigationEvent2.OpenTimePicker(dateTimePickerConfig))
    }

    fun hasConfig() = ::dateTimePickerConfig.isInitialized

    private fun postTranslationKey(key: String) {
        translationKey.postValue(key)
    }

    fun submitSelection() {
        // Any screen type other than 0 logs nothing.
        when (dateTimePickerConfig.screenType) {
            0 -> {
                logUserEvent(TestDriveDateBackClickEvent)
            }
        }
    }
}
