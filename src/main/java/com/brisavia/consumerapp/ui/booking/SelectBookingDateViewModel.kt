/*
 * Drives the screen where a user picks a time slot for a car at its branch, across several booking
 * and handover flows. initialize must run first: it validates and stores the booking state and
 * flow, publishes a first model, sets the title and starts loading available slots. The load
 * result or error then replaces the model in state. User actions log analytics or marketing events
 * and dispatch navigation events chosen by the current UserFlow.
 */
package com.brisavia.consumerapp.ui.booking

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.AppointmentEditFromBookingEvent
import com.brisavia.consumerapp.data.analytics.events.AppointmentEditFromHandoverEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTimeBookingEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTimeDirectBookingEvent
import com.brisavia.consumerapp.data.analytics.events.SelectTimeHandoverEvent
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.di.repository.AvailabilityService
import com.brisavia.consumerapp.domain.Appointment
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.booking.TimeSlot
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.AppointmentAction
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.util.dispatch
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.marketing.MarketingProperty
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import java.util.Date

class SelectBookingDateViewModel(private val translationManager: TranslationManager,
                                 override val rxTransformer: RxTransformer,
                                 override val navigator: NavigationManager,
                                 private val getAvailableTimeSlotsUseCase: AvailabilityService,
                                 private val dateFormatter: DateFormatter,
                                 private val marketingPropertiesSender: MarketingPropertySender)
    : ToolbarViewModel() {

    /**
     * Set only by initialize and by the load callbacks, and each write replaces the whole model.
     */
    var state = MutableLiveData<SelectBookingDateUiModel>()

    /**
     * Reads through carLeadEntity on each access, so it throws until initialize has assigned that
     * property.
     */
    private val carLeadDetails: CarLead
        get() = carLeadEntity.car

    /**
     * Set only by initialize; every public method and flowType reads this or userFlow, so
     * initialize must run before any of them.
     */
    private lateinit var carLeadEntity: BookingState
    private lateinit var userFlow: UserFlow
    /**
     * Forwarded in every navigation event this class dispatches.
     */
    private var returnToCaller: Boolean = false
    /**
     * Forwarded unchanged to several navigation events; may stay null.
     */
    private var appointmentOrigin: AppointmentChoice? = null
    private lateinit var bookingLabels: BookingLabels

    /**
     * Computed once, on first read, from the car's appointment at that moment; it stays null
     * unless both start and end dates are set.
     */
    private val selectedAppointment: SelectedAppointment? by lazy { handleConfig(carLeadDetails.appointment) }

    /**
     * Throws IllegalArgumentException when carLead or userFlow is null or the branch fails
     * validation, and IllegalStateException for a flow that has no title.
     */
    fun initialize(carLead: BookingState?, userFlow: UserFlow?, appointmentOrigin: AppointmentChoice?, returnToCaller: Boolean) {

        this.carLeadEntity = requireNotNull(carLead) { "Car should not be null in here" }
        require(carLeadDetails.branch.toValidationResult().isValid) { "Car with valid branch object is needed here" }
        // Checks the nullable argument, so null counts as not direct booking; the three labels use
        // DirectBooking keys for that flow and BookAppointment keys for every other.
        val isDirectBooking = userFlow is UserFlow.DirectBookingScreen
        val labels = BookingLabels(
                editButtonText = translationManager.translate(if (isDirectBooking) "consumerapp_DirectBooking_PickTime_EditButton" else "consumerapp_BookAppointment_DateTime_EditButton"),
                availableTimeText = translationManager.translate(if (isDirectBooking) "consumerapp_DirectBooking_PickTime_AvailableTimes" else "consumerapp_BookAppointment_DateTime_AvailableTime"),
                nextButtonText = translationManager.translate(if (isDirectBooking) "consumerapp_DirectBooking_PickTime_NextButton" else "consumerapp_BookAppointment_DateTime_ConfirmButton"))
        // The first state carries only the branch and labels. The load result replaces it with a
        // model that keeps them.
        this.bookingLabels = labels
        state.value = SelectBookingDateUiModel(branch = carLeadDetails.branch, labels = labels)
        this.userFlow = requireNotNull(userFlow) { "UserFlow should not be null" }

        // Evaluation, default and rescheduled flows share the booking title, handover and
        // scheduled flows the handover title, direct booking its own; any other flow throws here,
        // before the load starts.
        showTitle(
                when {
                    this.userFlow is UserFlow.EvaluationScreen -> bookAppointmentLabel
                    this.userFlow is UserFlow.DefaultAppointmentScreen -> bookAppointmentLabel
                    this.userFlow is UserFlow.RescheduledAppointmentScreen -> bookAppointmentLabel
                    this.userFlow is UserFlow.HandoverScreen -> handoverAppointmentLabel
                    this.userFlow is UserFlow.ScheduledAppointmentScreen -> handoverAppointmentLabel
                    isDirectBooking -> directBookingLabel
                    else -> throw IllegalStateException("Flow ${this.userFlow} isn't supported")
                })
        this.appointmentOrigin = appointmentOrigin
        this.returnToCaller = returnToCaller
        loadAvailableDates()
    }

    /**
     * Turns a stored appointment into the preselected slot: both times formatted with HH:mm as
     * slot labels and the start day with dd MMM as the date text; a missing start or end gives
     * null.
     */
    private fun handleConfig(appointmentConfig: Appointment): SelectedAppointment? = if (appointmentConfig.startDate != null && appointmentConfig.endDate != null) {
        val start: Date = appointmentConfig.startDate
        val end: Date = appointmentConfig.endDate
        val timeSlot = TimeSlot(dateFormatter.formatDate(start, "HH:mm"), dateFormatter.formatDate(end, "HH:mm"), start, end)
        SelectedAppointment(dateFormatter.formatDate(start, "dd MMM"), timeSlot)
    } else null

    /**
     * Logs the edit event first, then opens the branch selector with a fixed config using the
     * cancel action, whatever the flow.
     */
    fun openBranchPicker() {
        trackScreenView()
        navigator.dispatch(NavigationEvent2.OpenBranchSelector(carLeadEntity, userFlow, BranchSelectionConfig(0, selectionFlow = AppointmentAction.AppointmentActionCancel), appointmentOrigin, returnToCaller))
    }

    /**
     * Booking-type flows log the booking edit event and handover-type flows the handover edit
     * event; any other flow throws NoWhenBranchMatchedException instead of logging.
     */
    private fun trackScreenView() {
        val event = when {
            userFlow is UserFlow.EvaluationScreen -> AppointmentEditFromBookingEvent
            userFlow is UserFlow.DefaultAppointmentScreen -> AppointmentEditFromBookingEvent
            userFlow is UserFlow.RescheduledAppointmentScreen -> AppointmentEditFromBookingEvent
            userFlow is UserFlow.DirectBookingScreen -> AppointmentEditFromBookingEvent
            userFlow is UserFlow.HandoverScreen -> AppointmentEditFromHandoverEvent
            userFlow is UserFlow.ScheduledAppointmentScreen -> AppointmentEditFromHandoverEvent
            else -> throw NoWhenBranchMatchedException()
        }
        logUserEvent(event, listOf(TrackingItem(Label, carLeadDetails.carDetail.hash)))
    }

    /**
     * Evaluation and default flows return to the user flow, scheduled and rescheduled flows to the
     * step selector on the edit step, handover to the handover screen and direct booking to the
     * branch selector.
     */
    fun navigateBack(): Boolean {
        if (userFlow is UserFlow.EvaluationScreen) {
            navigator.dispatch(
                    AppointmentNavigation.BackToUserFlow(carLeadEntity = carLeadEntity,
                            userFlow = userFlow,
                            comingFromList = returnToCaller))
        } else if (userFlow is UserFlow.DefaultAppointmentScreen) {
            navigator.dispatch(
                    AppointmentNavigation.BackToUserFlow(carLeadEntity = carLeadEntity,
                            userFlow = userFlow,
                            comingFromList = returnToCaller))
        } else if (userFlow is UserFlow.ScheduledAppointmentScreen) {
            navigator.dispatch(
                    AppointmentNavigation.BackToStepSelector(carLeadEntity = carLeadEntity,
                            step = AppointmentChoice.Edit,
                            userFlow = userFlow,
                            previousAppointmentStep = appointmentOrigin,
                            comingFromList = returnToCaller))
        } else if (userFlow is UserFlow.RescheduledAppointmentScreen) {
            navigator.dispatch(
                    AppointmentNavigation.BackToStepSelector(carLeadEntity = carLeadEntity,
                            step = AppointmentChoice.Edit,
                            userFlow = userFlow,
                            previousAppointmentStep = appointmentOrigin,
                            comingFromList = returnToCaller))
        } else if (userFlow is UserFlow.HandoverScreen) {
            navigator.dispatch(AppointmentNavigation.BackToHandover(
                    carLeadEntity = carLeadEntity,
                    comingFromList = returnToCaller))
        } else if (userFlow is UserFlow.DirectBookingScreen) {
            // createBranchPickerParams runs here with a direct-booking flow, so it yields the
            // confirm action.
            navigator.dispatch(AppointmentNavigation.BackToBranchSelector(
                    carLeadEntity = carLeadEntity,
                    userFlow = userFlow,
                    branchSelectionConfig = createBranchPickerParams(),
                    previousAppointmentStep = appointmentOrigin,
                    comingFromList = returnToCaller))
        }
        // Returns true whichever branch ran, including for flows matched by none of them.
        return true
    }

    /**
     * Sends the marketing property first, then navigates with a copy of the booking state whose
     * car appointment is replaced by the slot's start and end; carLeadEntity itself is not
     * reassigned.
     */
    fun onTimeSlotSelected(selectedTimeSlot: TimeSlot) {
        marketingPropertiesSender.sendMarketingProperty(MarketingProperty.TimeAndDateSelection(carLeadDetails.carDetail.hash, selectedTimeSlot.startDate))

        // Scheduled and rescheduled flows go back to the step selector on the edit step, carrying
        // the new appointment.
        if (userFlow is UserFlow.ScheduledAppointmentScreen
                || userFlow is UserFlow.RescheduledAppointmentScreen) {
            val appointmentCarLead = carLeadEntity.copyFor(carLeadEntity.car.copy(appointment = Appointment(selectedTimeSlot.startDate, selectedTimeSlot.endDate)))
            navigator.dispatch(
                    AppointmentNavigation.BackToStepSelector(carLeadEntity = appointmentCarLead,
                            step = AppointmentChoice.Edit,
                            userFlow = userFlow, previousAppointmentStep = appointmentOrigin,
                            comingFromList = returnToCaller))
        } else {
            // Every other flow, such as evaluation or direct booking, moves on to the user data
            // step.
            val appointmentCarLead = carLeadEntity.copyFor(carLeadEntity.car.copy(appointment = Appointment(selectedTimeSlot.startDate, selectedTimeSlot.endDate)))
            navigator.dispatch(
                    NavigationEvent2.OpenAppointment(carLeadEntity = appointmentCarLead,
                            step = AppointmentChoice.UserData,
                            userFlow = userFlow, previousAppointmentStep = appointmentOrigin,
                            comingFromList = returnToCaller))
        }
    }

    /**
     * Does not reset state before loading, so the previous model, such as an error, stays until
     * the new result arrives.
     */
    fun retry() {
        loadAvailableDates()
    }

    /**
     * Analytics event for time selection by flow; evaluation and any unlisted flow give
     * EmptyEvent.
     */
    val flowType: AnalyticsEvent
        get() = when {
            userFlow is UserFlow.DefaultAppointmentScreen -> SelectTimeBookingEvent
            userFlow is UserFlow.RescheduledAppointmentScreen -> SelectTimeBookingEvent
            userFlow is UserFlow.HandoverScreen -> SelectTimeHandoverEvent
            userFlow is UserFlow.ScheduledAppointmentScreen -> SelectTimeHandoverEvent
            userFlow is UserFlow.DirectBookingScreen -> SelectTimeDirectBookingEvent
            else -> EmptyEvent
        }

    /**
     * Rescheduled flows get the cancel action and all others confirm; for example a direct-booking
     * flow gets AppointmentActionConfirm.
     */
    private fun createBranchPickerParams(): BranchSelectionConfig {
        return BranchSelectionConfig(0, selectionFlow = if (userFlow is UserFlow.RescheduledAppointmentScreen) AppointmentAction.AppointmentActionCancel else AppointmentAction.AppointmentActionConfirm)
    }

    /**
     * These three properties return translation keys, not display text; showTitle translates them.
     */
    private val bookAppointmentLabel: String
        get() = "consumerapp_BookAppointment_ScreenTitle"

    private val handoverAppointmentLabel: String
        get() = "consumerapp_BookHandover_ScreenTitle"

    private val directBookingLabel: String
        get() = "consumerapp_DirectBooking_PickTime_ScreenTitle"

    private fun showTitle(text: String) {
        setTitle(translationManager.translate(text))
    }

    /**
     * Fetches slots by the branch id and car hash and keeps the subscription in disposables; each
     * result replaces state with a new model that keeps the branch and bookingLabels.
     */
    private fun loadAvailableDates() {
        disposables.add(
                getAvailableTimeSlotsUseCase.getAvailableSlots(branchId = carLeadDetails.branch.id, carHash = carLeadDetails.carDetail.hash)
                        .compose(rxTransformer.singleOnIo())
                        .subscribe(
                                { dates ->
                                    state.value = if (dates.isNotEmpty())
                                        // A non-empty list shows the dates plus any preselected
                                        // slot, with selectedAppointment first read here; an empty
                                        // list sets hasAvailableDates to false and leaves dates
                                        // and the preselected slot out.
                                        SelectBookingDateUiModel(branch = carLeadDetails.branch, labels = bookingLabels, availableDates = dates, hasAvailableDates = true, hasAppointment = selectedAppointment != null, selectedAppointment = selectedAppointment)
                                    else
                                        SelectBookingDateUiModel(branch = carLeadDetails.branch, labels = bookingLabels, hasAvailableDates = false)
                                },
                                { error ->
                                    dispatch(error) {
                                        // The block passed to dispatch builds the error model from
                                        // the value it receives, kept as errorState.
                                        state.value = SelectBookingDateUiModel(branch = carLeadDetails.branch, labels = bookingLabels, hasError = true, errorState = it)
                                    }
                                }
                        ))
    }
}
