/*
 * Turns a date-time picker config into the UI state for the time step, and turns the user's choice
 * back into navigation and analytics. setConfig must run first: it fills the lateinit config read
 * by onTimeSelected and onContinue, and publishes the single state value through the state
 * LiveData. The chosen time is dispatched as BackToSelectedTime, while back navigation reopens the
 * date-time picker with the same config.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.time

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.CallMeBackDateTimeSelected
import com.brisavia.consumerapp.data.analytics.events.TestDriveTimeBackClickEvent
import com.brisavia.consumerapp.data.analytics.events.TestDriveTimeSelectedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.Value
import com.brisavia.consumerapp.di.session.TimeSlotCalculator
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.dateTimePicker.TimePickerUiModel
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.mergeDateAndTime
import java.util.Date

class TimePickerViewModel(override val navigator: NavigationManager,
                          private val analyticsSender: AnalyticsManager,
                          private val dateFormatter: DateFormatter,
                          private val getTestDriveAvailableTimesUseCase: TimeSlotCalculator) : BaseViewModel(navigator) {

    override val eventTracker: AnalyticsManager get() = analyticsSender

    val state = MutableLiveData<TimePickerUiModel>()

    /**
     * Read by onTimeSelected and onContinue; calling either before setConfig throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateTimePickerConfig: DateTimePickerConfig

    fun setConfig(dateTimePickerConfig: DateTimePickerConfig) {
        this.dateTimePickerConfig = dateTimePickerConfig
        // Without an appointment date no state is published, so the fragment renders nothing.
        dateTimePickerConfig.appointmentDate?.let {
            // Screen type 1 (call me back) shows the group picker, any other type the test drive picker
            val screenState = if (dateTimePickerConfig.screenType == 1) {
                1
            } else {
                0
            }

            val weekday = dateFormatter.formatDate(it, "EEEE", true)
            val date = dateFormatter.formatDate(it, "dd MMMM", true)
            // Time slots are calculated for the appointment day in every screen type, though the
            // fragment uses them only in test-drive mode.
            val availableTimes = getTestDriveAvailableTimesUseCase.getTimeSlots(it)
            val availableSlots = dateTimePickerConfig.groupTimes
            val selectedTitle = dateTimePickerConfig.selectTimeHeader
            // 1 shows the empty layout, 0 the group picker
            val emptyListState = if (dateTimePickerConfig.groupTimes.isEmpty()) 1 else 0
            state.value = TimePickerUiModel(weekday, date, screenState, availableSlots, availableTimes, selectedTitle, emptyListState)
        }
    }

    fun onTimeSelected(selectedTime: Date) {
        // Screen types other than 0 and 1 neither log nor navigate.
        when (dateTimePickerConfig.screenType) {
            // test drive
            0 -> {
                logUserEvent(TestDriveTimeSelectedEvent,
                        listOf(TrackingItem(Value, dateFormatter.formatDate(selectedTime, "HH:mm"))))
                navigator.dispatch(AppointmentNavigation.BackToSelectedTime(selectedTime))
            }

            // call me back
            1 -> {
                dateTimePickerConfig.carHash?.let {
                    // The event is sent only when the config carries a car hash, with the hash as
                    // its label.
                    logUserEvent(CallMeBackDateTimeSelected, listOf(TrackingItem(Label, it)))
                }
                dateTimePickerConfig.appointmentDate?.let {
                    // The time is merged with the appointment date before dispatch; without an
                    // appointment date nothing is dispatched.
                    val date = it.mergeDateAndTime(selectedTime)
                    navigator.dispatch(AppointmentNavigation.BackToSelectedTime(date))
                }
            }
        }
    }

    fun onContinue() {
        navigator.dispatch(AppointmentNavigation.ShowDateTimePicker(dateTimePickerConfig))
        // Only test drive logs the back click; call me back just navigates.
        if (dateTimePickerConfig.screenType == 0) {
            logUserEvent(TestDriveTimeBackClickEvent)
        }
    }
}
