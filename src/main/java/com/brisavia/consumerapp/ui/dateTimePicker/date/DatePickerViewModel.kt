/*
 * Drives a date picker that works in one of two modes chosen by the config's screenType.
 * initialize stores the config, publishes a header state, then builds a calendar range. Mode 0
 * computes the range locally from the configured booking days. Mode 1 fetches available
 * call-me-back slots for a car hash and spans the first to the last dated slot. Progress is
 * exposed through screenState on dateTimePickerState, and the range goes out as a CalendarUiModel
 * on dateTimePickerEvents. selectDate writes the chosen day, and in mode 1 its time groups, back
 * into the shared config and navigates with it; reload repeats the range step.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.date

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.TestDriveDateSelectedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.DateLabel
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.domain.callmeback.CallMeBackAvailableDate
import com.brisavia.consumerapp.factory.session.AvailableTimesInteractor
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.CalendarUiModel
import com.brisavia.consumerapp.ui.dateTimePicker.DatePickerUiModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.locale.LocaleWrapper
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.startOfDay
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.Date

class DatePickerViewModel(
        override val navigator: NavigationManager,
        override val eventTracker: AnalyticsManager,
        private val localeWrapper: LocaleWrapper,
        private val configurationProvider: ConfigurationProvider,
        private val getAvailableCallMeBackTimeSlotsUseCase: AvailableTimesInteractor,
        private val dateFormatter: DateFormatter,
        private val crashlytics: CrashReporter,
        override val rxTransformer: RxTransformer
) : BaseViewModel(navigator) {

    /**
     * Screen state observed by the view; every later update copies it, so it must be set before
     * applyMode runs.
     */
    val dateTimePickerState = MutableLiveData<DatePickerUiModel>()
    val dateTimePickerEvents = MutableLiveData<CalendarUiModel>()

    private lateinit var dateTimePickerConfig: DateTimePickerConfig
    /**
     * Filled only by a successful mode 1 load; selectDate in mode 1 reads it, so it must not run
     * before that load succeeds.
     */
    private lateinit var callMeBackTimeSlots: List<CallMeBackAvailableDate>

    fun initialize(dateTimePickerConfig: DateTimePickerConfig) {
        this.dateTimePickerConfig = dateTimePickerConfig
        // Set before applyMode because its copy calls on a null value would leave the state null.
        dateTimePickerState.value = DatePickerUiModel(dateTimePickerConfig.selectDayHeader)
        applyMode(dateTimePickerConfig)
    }

    private fun applyMode(config: DateTimePickerConfig) {
        when (config.screenType) {
            // test drive
            0 -> {
                // Example: calendarDays 14 and calendarDaysOffset 2 give a range from today to 16
                // days ahead, with transferDate 2 days ahead.
                val startDate = Date().startOfDay()
                val testDriveBookingInfo = configurationProvider.getConfig().testDriveBookingInfo
                val calendar = Calendar.getInstance(localeWrapper.getLocale())
                // The same Calendar is reused; each block resets time to startDate so the second
                // add does not build on the first.
                val endDate = with(calendar) {
                    time = startDate
                    add(Calendar.DAY_OF_MONTH, testDriveBookingInfo.calendarDays + testDriveBookingInfo.calendarDaysOffset)
                    time
                }
                val transferDate = with(calendar) {
                    time = startDate
                    add(Calendar.DAY_OF_MONTH, testDriveBookingInfo.calendarDaysOffset)
                    time
                }

                dateTimePickerState.value = dateTimePickerState.value?.copy(screenState = 1)

                dateTimePickerEvents.value = CalendarUiModel(startDate, endDate, transferDate, localeWrapper.getLocale(), config.appointmentDate, 0)
            }
            // call me back
            1 -> {
                val carHash = config.carHash
                // Without a car hash nothing is loaded and screenState is left unchanged.
                if (carHash != null) {
                    disposables.add(getAvailableCallMeBackTimeSlotsUseCase
                            .getAvailableTimeSlots(carHash)
                            .compose(rxTransformer.singleOnIo())
                            .subscribeBy(
                                    onSuccess = { availableDates ->
                                        callMeBackTimeSlots = availableDates
                                        val availableDatesDates: List<Date> = availableDates.mapNotNull { it.date }
                                        if (availableDatesDates.isNotEmpty()) {
                                            // Slots without a date are dropped; first and last
                                            // rely on the list order the interactor returns.
                                            val startDate = availableDatesDates.first()
                                            // The calendar's end date is exclusive: the day after the last one keeps it selectable.
                                            val endDate = Calendar.getInstance(localeWrapper.getLocale()).apply { time = availableDatesDates.last(); add(Calendar.DAY_OF_MONTH, 1) }.time

                                            dateTimePickerState.value = dateTimePickerState.value?.copy(screenState = 1)

                                            dateTimePickerEvents.value = CalendarUiModel(startDate, endDate, locale = localeWrapper.getLocale(), selectedDate = config.appointmentDate, mode = 1, availableDates = availableDatesDates)
                                        } else {
                                            // An empty dated list publishes no calendar and sets
                                            // screenState 3 instead.
                                            dateTimePickerState.value = dateTimePickerState.value?.copy(screenState = 3)
                                        }
                                    },
                                    onError = {
                                        dateTimePickerState.value = dateTimePickerState.value?.copy(screenState = 2)
                                        crashlytics.log("Failed to load available call me back time slots for car hash: ${config.carHash}. Exception message: ${it.message}")
                                    }
                            ))
                }
            }
        }
    }

    /**
     * Records the chosen day into the config shared with the next screen, then opens the time
     * selector with it.
     */
    fun selectDate(selectedDate: Date) {
        dateTimePickerConfig.appointmentDate = selectedDate.startOfDay()
        when (dateTimePickerConfig.screenType) {
            0 -> logUserEvent(TestDriveDateSelectedEvent, listOf(TrackingItem(DateLabel, dateFormatter.formatDate(selectedDate, "dd, MM"))))
            1 -> {
                // A slot matches when its date, cut to start of day, equals selectedDate as passed
                // in; no match gives an empty time map.
                val callMeBackSlot = callMeBackTimeSlots.firstOrNull { it.date?.startOfDay() == selectedDate }
                dateTimePickerConfig.groupTimes = callMeBackSlot?.times ?: emptyMap()
            }
        }
        navigator.dispatch(NavigationEvent2.OpenDateTimeSelector(dateTimePickerConfig))
    }

    /**
     * True only when date is not before availableFrom and does not fall on a Sunday in the
     * locale's calendar.
     */
    fun isSelectableDate(date: Date, availableFrom: Date) =
            (date.time >= availableFrom.time) and (Calendar.getInstance(localeWrapper.getLocale()).apply { time = date }.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)

    /**
     * Compares by start of day, so 09:00 and 17:30 on the same day count as a match.
     */
    fun isDateAvailable(date: Date, availableDates: List<Date>) = availableDates.firstOrNull { it.startOfDay() == date.startOfDay() } != null

    fun reload() {
        // Resets screenState to 0 before reapplying the stored config; the previous
        // callMeBackTimeSlots stay until a new load succeeds.
        dateTimePickerState.value = dateTimePickerState.value?.copy(screenState = 0)
        applyMode(dateTimePickerConfig)
    }
}
