/*
 * Drives the appointment booking screen, from the entered customer details through to a confirmed
 * booking and the later edit of that booking. start() must run first because it fills the lateinit
 * booking, step and flow fields, builds the first AppointmentUIModel and, for four of the flows,
 * loads country codes. The setter methods gather raw input in userData. submit() checks that
 * input, sends a create or update request through AppointmentService on an IO scheduler, and on
 * success moves to the Booked step and a follow-up flow. Errors go out through fieldErrorEvent,
 * screen changes through navigator, and tracking through logUserEvent and the marketing sender.
 */
package com.brisavia.consumerapp.ui.appointment

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AcceptOfferHandoverBookedEvent
import com.brisavia.consumerapp.data.analytics.events.AddToCalendarClickEvent
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.AppointmentEditEvent
import com.brisavia.consumerapp.data.analytics.events.AppointmentRebookingEvent
import com.brisavia.consumerapp.data.analytics.events.BookingCreatedEvent
import com.brisavia.consumerapp.data.analytics.events.BookingOverviewEvent
import com.brisavia.consumerapp.data.analytics.events.DirectBookingCreated
import com.brisavia.consumerapp.data.analytics.events.EditAppointment
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.GoHomeClick
import com.brisavia.consumerapp.data.analytics.events.HandoverCreated
import com.brisavia.consumerapp.data.analytics.events.MapOpenClickEvent
import com.brisavia.consumerapp.data.analytics.events.UserDataBookingEvent
import com.brisavia.consumerapp.data.analytics.events.UserDataDirectBookingEvent
import com.brisavia.consumerapp.data.analytics.events.UserDataHandoverEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.Value
import com.brisavia.consumerapp.domain.booking.CarHash
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.InvalidEmailException
import com.brisavia.consumerapp.domain.errors.InvalidPhoneNumberException
import com.brisavia.consumerapp.domain.errors.InvalidTimeslotException
import com.brisavia.consumerapp.domain.errors.MultipleErrorException
import com.brisavia.consumerapp.domain.formatBranchWithName
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.countries.CountriesData
import com.brisavia.consumerapp.countries.CountriesProvider
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.di.network.EmailValidationUseCase
import com.brisavia.consumerapp.di.network.PhoneNumberValidator
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.di.repository.AppointmentService
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.marketing.MarketingProperty
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.localizedCountryName
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import java.util.Date

/**
 * The navigator, rxTransformer and eventTracker members override ToolbarViewModel members; every
 * other collaborator is private and used only inside this class.
 */
class AppointmentViewModel(
        override val navigator: NavigationManager,
        private val translationManager: TranslationManager,
        override val rxTransformer: RxTransformer,
        private val appointmentUseCase: AppointmentService,
        private val phoneValidationUseCase: PhoneNumberValidator,
        private val emailValidationUseCase: EmailValidationUseCase,
        private val getCountryCodesUseCase: CountriesProvider,
        private val manageUserCredentialsUseCase: SessionUseCase,
        private val dateFormatter: DateFormatter,
        private val priceFormatter: PriceFormatter,
        private val marketingPropertiesSender: MarketingPropertySender,
        private val analyticsSender: AnalyticsManager) : ToolbarViewModel() {

    /**
     * Set to true whenever a field gets focus, and set back to false after a successful booking.
     * submitBooking checks and sends data only while this is true; otherwise it just shows
     * cachedStep again.
     */
    private var hasEditedField: Boolean = false
    /**
     * Holds the booking until start() assigns it, so reading it earlier throws
     * UninitializedPropertyAccessException. After a successful booking it is replaced with a copy
     * that carries the submitted name and phone.
     */
    private lateinit var carLeadEntity: BookingState
    /**
     * The step currently shown. startEditing sets it to Edit, a successful submit sets it to
     * Booked, and handleBack brings it back from Edit to cachedStep.
     */
    private lateinit var step: AppointmentChoice
    /**
     * The step to return to when Edit is left. It is also handed to the branch and date selectors,
     * so they come back to the step before editing and not to Edit itself.
     */
    private lateinit var cachedStep: AppointmentChoice
    /**
     * Chosen in start() and swapped by updateFlowState after a successful booking. The
     * placeholder, error key, screen title and request type all depend on it.
     */
    private lateinit var userFlow: UserFlow
    /**
     * Starts from the defaults of AppointmentEnteredUserData and is replaced with a copy on each
     * keystroke setter. handleBack does not reset it.
     */
    private var userData: AppointmentEnteredUserData = AppointmentEnteredUserData()
    /**
     * Almost every update copies the current value, so those updates do nothing while it is null.
     * updateState is the only place that assigns a fresh model.
     */
    val stateLiveData = MutableLiveData<AppointmentUIModel>()
    /**
     * Set to null to clear the field errors shown, as showPhoneVerified and handleBack do.
     */
    val fieldErrorEvent = SingleLiveEvent<AppointmentErrorUiModel>()
    private var isReadOnly: Boolean = false
    private var isLoading: Boolean = false
    /**
     * These three flags let each marketing property in trackFieldEdit be sent at most once per
     * ViewModel instance.
     */
    private var shouldTrackNameEdit = true
    private var shouldTrackPhoneEdit = true
    private var shouldTrackEmailEdit = true
    /**
     * This single key serves every flow, while the name, surname and phone placeholders differ
     * between direct booking and the other flows.
     */
    private val emailPlaceholder = "consumerapp_DirectBooking_BookAppointment_EmailPlaceholder"

    override val eventTracker: AnalyticsManager
        get() = analyticsSender

    private fun getBooking() = carLeadEntity.car

    private fun isDirectBookingFlow() = userFlow is UserFlow.DirectBookingScreen

    /**
     * Email and login details come from the session. getUserEmail supplies the submitted email in
     * every case except a locked direct booking.
     */
    private fun getUserData() = manageUserCredentialsUseCase.getLoginInfo()

    private fun getUserEmail() = getUserData().email

    /**
     * True only in the direct booking flow when the screen is not read-only. It decides whether
     * the email field is shown, whether the header is hidden, and whether the typed email or the
     * session email is submitted.
     */
    private fun isDirectBookingLocked() = isDirectBookingFlow() && !isReadOnly

    /**
     * This and the getters below return a translation key: one for the direct booking flow and
     * another for all other flows.
     */
    private fun getNamePlaceholder() =
            when {
                isDirectBookingFlow() -> {
                    "consumerapp_DirectBooking_BookAppointment_NamePlaceholder"
                }
                else -> {
                    "consumerapp_BookAppointment_UserData_Name"
                }
            }

    private fun getSurnamePlaceholder() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_SurnamePlaceholder"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_Surname"
        }
    }

    private fun getPhonePlaceholder() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_PhoneNumberPlaceholder"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_Phone"
        }
    }

    private fun getConfirmButtonText() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_ConfirmButton"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_ConfirmButton"
        }
    }

    private fun getEmptyNameError() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_EmptyName_Error"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_MissingName_Error"
        }
    }

    private fun getEmptySurnameError() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_EmptySurname_Error"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_MissingSurname_Error"
        }
    }

    private fun getEmptyPhoneError() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_EmptyPhoneNumber_Error"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_MissingPhone_Error"
        }
    }

    private fun getWrongPhoneError() = when {
        isDirectBookingFlow() -> {
            "consumerapp_DirectBooking_BookAppointment_WrongPhoneNumber_ErrorMessage"
        }
        else -> {
            "consumerapp_BookAppointment_UserData_InvalidPhone_Error"
        }
    }

    /**
     * Only one key exists for each email error because validateFields checks email only in the
     * direct booking flow.
     */
    private fun getEmptyEmailError() = "consumerapp_DirectBooking_BookAppointment_EmptyEmail_Error"

    private fun getWrongEmailError() = "consumerapp_DirectBooking_BookAppointment_WrongMail_ErrorMessage"

    /**
     * Must be called before any other method because it assigns the lateinit fields. It throws
     * IllegalStateException if carLead, userFlow or step is null.
     */
    fun start(
            carLead: BookingState?,
            step: AppointmentChoice?,
            userFlow: UserFlow?,
            cachedStep: AppointmentChoice?,
            isReadOnly: Boolean) {
        this.carLeadEntity = carLead ?: throw IllegalStateException("Car wrapper should not be null in here")
        this.userFlow = userFlow ?: throw IllegalStateException("UserFlow should not be null")
        this.step = step ?: throw IllegalStateException("AppointmentStep should not be null")
        this.cachedStep = step
        // cachedStep falls back to step. For example, start(step = UserData, cachedStep = null)
        // leaves cachedStep = UserData.
        this.cachedStep = cachedStep ?: step
        this.isReadOnly = isReadOnly
        // updateState must come before loadCountries, since the country callback copies the
        // existing state and would do nothing while the state is null.
        updateState()
        // The rescheduled and scheduled flows skip country loading, so their state never gets
        // countriesData.
        when (userFlow) {
            is UserFlow.HandoverScreen, is UserFlow.EvaluationScreen, is UserFlow.DefaultAppointmentScreen, is UserFlow.DirectBookingScreen ->
                loadCountries()
            else -> {
            }// do nothing.
        }
    }

    fun getFlowEvent(): AnalyticsEvent {
        return when {
            isDirectBookingFlow() -> UserDataDirectBookingEvent
            else -> EmptyEvent
        }
    }

    fun refreshScreenTitle() {
        showScreenTitle(getScreenTitle())
    }

    /**
     * Runs through the computation transformer, and the subscription is added to disposables. On
     * success it merges the countries with the session email, and hasEmail is true only when that
     * email is not empty. On failure it still sets loadCountriesListIfEmpty, but with an empty
     * CountriesData.
     */
    private fun loadCountries() {
        disposables.add(getCountryCodesUseCase.loadCountries()
                .compose(rxTransformer.singleOnComputation())
                .subscribe(
                        { response ->
                            val email: Boolean = getUserEmail().isNotEmpty()
                            stateLiveData.value = stateLiveData.value?.copy(
                                    loadCountriesListIfEmpty = true,
                                    countriesData = response,
                                    hasEmail = email,
                                    email = getUserEmail())
                        },
                        {
                            stateLiveData.value = stateLiveData.value?.copy(
                                    loadCountriesListIfEmpty = true,
                                    countriesData = CountriesData())
                        }))
    }

    /**
     * Builds the text "street, zipCode, city, country" and the position "latitude,longitude" from
     * the branch, then asks the navigator to open an external maps chooser with a translated
     * title.
     */
    fun showAppChooser() {
        val car = getBooking()
        logUserEvent(MapOpenClickEvent, listOf(TrackingItem(Label, car.carDetail.hash)))
        val address = car.branch.street + ", " + car.branch.zipCode +
                ", " + car.branch.city + ", " + localizedCountryName(car.branch.countryCode)
        val location = car.branch.coordinates
        val positionString = "${location.latitude},${location.longitude}"
        val title = translationManager.translate("consumerapp_BookAppointment_AppChooser_Title")
        navigator.dispatch(NavigationEvent2.OpenExternalMaps(positionString, address, title))
    }

    fun openAppointmentDetails() {
        navigator.dispatch(NavigationEvent2.OpenDocuments(getBooking(), userFlow, step))
    }

    /**
     * Logs AddToCalendarClickEvent with the car hash and dispatches OpenCalendar with the full
     * booking state.
     */
    fun openCarDetails() {
        logUserEvent(AddToCalendarClickEvent, listOf(TrackingItem(Label, getBooking().carDetail.hash)))
        navigator.dispatch(NavigationEvent2.OpenCalendar(carLeadEntity))
    }

    /**
     * Only step changes to Edit. cachedStep keeps the earlier step so that handleBack and the
     * selectors can return to it.
     */
    fun startEditing() {
        step = AppointmentChoice.Edit
        stateLiveData.value = stateLiveData.value?.copy(step = step)
        showScreenTitle("consumerapp_EditAppointment_ScreenTitle")
        logUserEvent(AppointmentEditEvent)
    }

    fun openBranchPicker() {
        // Passes cachedStep and not step, so the branch picker returns to the step before editing.
        val branchConfig = BranchSelectionConfig(0, AppointmentAction.AppointmentActionConfirm)
        navigator.dispatch(
                NavigationEvent2.OpenBranchSelector(carLeadEntity, userFlow, branchConfig, cachedStep, isReadOnly))
    }

    fun openPreview() {
        navigator.dispatch(
                NavigationEvent2.OpenBookingDateSelector(carLeadEntity, userFlow, cachedStep, isReadOnly))
    }

    /**
     * Used both for the go-home button and by handleBack in the Booked step. Both paths log
     * GoHomeClick before the Finish navigation.
     */
    fun openBookingSuccess() {
        logUserEvent(GoHomeClick, listOf(TrackingItem(Label, getBooking().carDetail.hash)))
        navigator.dispatch(AppointmentNavigation.Finish)
    }

    private fun openDone() {
        navigator.dispatch(AppointmentNavigation.Done)
    }

    /**
     * Always returns true, so the back press is treated as handled in every step.
     */
    fun handleBack(): Boolean {
        when (step) {
            AppointmentChoice.UserData -> {
                navigator.dispatch(AppointmentNavigation.BackToBookingDateSelector(carLeadEntity, userFlow, cachedStep,
                        isReadOnly))
            }
            AppointmentChoice.Booked -> {
                // A read-only booked screen outside the evaluation flow just closes with Done.
                // Every other Booked case goes through openBookingSuccess, which logs an event
                // first.
                if (userFlow !is UserFlow.EvaluationScreen && isReadOnly) {
                    openDone()
                } else {
                    openBookingSuccess()
                }
            }
            AppointmentChoice.Overview -> openDone()
            // Leaving Edit restores cachedStep, clears field errors and shows the stored customer
            // again. The values typed into userData are kept.
            AppointmentChoice.Edit -> {
                step = cachedStep
                fieldErrorEvent.value = null
                stateLiveData.value = stateLiveData.value?.copy(step = step, appointmentCustomer = getBooking().customer)
                showScreenTitle(getScreenTitle())
            }
        }
        return true
    }

    fun submit() {
        submitBooking()
    }

    /**
     * Writes true into the isMapReady field of the state. updateState later copies the same
     * isLoading value into that field.
     */
    fun showLoading() {
        isLoading = true
        stateLiveData.value = stateLiveData.value?.copy(isMapReady = isLoading)
    }

    /**
     * This first focus is what lets submitBooking check and send data. The field is also passed on
     * for one-time marketing tracking.
     */
    fun onFieldFocused(currentFieldInEdit: AppointmentOutcome) {
        hasEditedField = true
        trackFieldEdit(currentFieldInEdit)
    }

    fun updateUserName(userName: String) {
        userData = userData.copy(userName = userName)
    }

    fun setUserLastName(userLastName: String) {
        userData = userData.copy(userLastName = userLastName)
    }

    fun setUserPhone(userPhone: String) {
        userData = userData.copy(userPhone = userPhone)
    }

    fun setUserEmail(email: String) {
        userData = userData.copy(email = email)
    }

    /**
     * Stores the code with a leading plus. For example, code "49" becomes "+49"; in the UserData
     * step submitBooking joins it with the phone, giving "+491701234567".
     */
    fun setCountryCode(model: CountryModel) {
        userData = userData.copy(userCountryCode = "+" + model.code)
    }

    /**
     * Rebuilds the whole UI model from the booking, dropping earlier copied fields such as
     * countriesData. It is called from start() and after a successful booking.
     */
    private fun updateState() {
        showScreenTitle(getScreenTitle())
        val car = getBooking()
        // The map gets coordinates only when the branch passes its own validation; otherwise
        // branchCoordinates is null.
        val coordinates: LatLng? = if (car.branch.toValidationResult().isValid) car.branch.coordinates else null
        val appointmentTime = car.appointment.startDate?.let { dateFormatter.formatDate(it, "HH:mm") }
        val branchName: String = car.branch.name
        val branchAddress = car.branch.formatBranchWithName()
        val customerInfo = car.customer
        val appointmentDate: Date? = car.appointment.startDate
        // Joins the date formatted as "EEEE d MMMM", the translated "at" word and the time
        // formatted as "HH:mm".
        val appointment = "${appointmentDate?.let { dateFormatter.formatDate(it, "EEEE d MMMM") }} ${translationManager.translate("consumerapp_BookAppointment_AtDate")} $appointmentTime"
        val translationKeysData = createContactDetails()
        // The header is hidden while editing and in a locked direct booking. The email field is
        // shown only in a locked direct booking.
        val isHeaderShown: Boolean = step != AppointmentChoice.Edit && !isDirectBookingLocked()
        val showEmailField: Boolean = isDirectBookingLocked()

        stateLiveData.value = AppointmentUIModel(step = step, isMapReady = isLoading, branchName = branchName,
                branchAddress = branchAddress, appointmentDate = appointment, branchCoordinates = coordinates,
                appointmentCustomer = customerInfo, appointmentTranslationKeys = translationKeysData,
                showUserDataHeader = isHeaderShown, showEmailField = showEmailField)
    }

    /**
     * This when expression over userFlow has no else branch, so it covers every UserFlow subtype.
     * A new subtype would need a branch here, in sendFlowEvent and in updateFlowState.
     */
    private fun getScreenTitle() =
            when (userFlow) {
                is UserFlow.DirectBookingScreen -> {
                    "consumerapp_DirectBooking_BookAppointment_ScreenTitle"
                }
                is UserFlow.EvaluationScreen, is UserFlow.DefaultAppointmentScreen -> {
                    "consumerapp_BookAppointment_ScreenTitle"
                }
                is UserFlow.RescheduledAppointmentScreen -> {
                    // Once booked, a rescheduled appointment shows the edit title while editing.
                    // Otherwise the title depends on whether the booking itself is marked as a
                    // direct booking.
                    when {
                        step == AppointmentChoice.Edit -> "consumerapp_EditAppointment_ScreenTitle"
                        getBooking().isDirectBooking -> "consumerapp_DirectBooking_BookedAppointment_ScreenTitle"
                        else -> "consumerapp_BookedAppointment_ScreenTitle"
                    }
                }
                is UserFlow.HandoverScreen -> {
                    "consumerapp_BookHandover_ScreenTitle"
                }
                is UserFlow.ScheduledAppointmentScreen -> {
                    when {
                        step == AppointmentChoice.Edit -> "consumerapp_EditAppointment_ScreenTitle"
                        else -> "consumerapp_BookedHandover_ScreenTitle"
                    }
                }
            }

    /**
     * In Edit, a blank typed name or last name falls back to the stored customer value. For
     * example, userName "" in Edit submits customer.firstName. In every other step the typed value
     * is used as is, even when empty.
     */
    private fun submitBooking() {
        val name = when {
            (step is AppointmentChoice.Edit && userData.userName.isNotBlank()) -> userData.userName
            step is AppointmentChoice.Edit -> getBooking().customer.firstName
            else -> userData.userName
        }
        val lastName = when {
            (step is AppointmentChoice.Edit && userData.userLastName.isNotBlank()) -> userData
                    .userLastName
            step is AppointmentChoice.Edit -> getBooking().customer.lastName
            else -> userData.userLastName
        }
        // The UserData step sends the country code plus the number, while Edit sends only the
        // typed number. Any other step throws IllegalStateException.
        val phoneNumber = when (step) {
            is AppointmentChoice.UserData -> "${userData.userCountryCode}${userData.userPhone}"
            is AppointmentChoice.Edit -> userData.userPhone
            else -> throw IllegalStateException("Flow " + userFlow + " doesn't have valid phone number")
        }
        // The session email is used unless the screen is a locked direct booking, where the typed
        // email is used.
        val email = when {
            !isDirectBookingLocked() -> getUserEmail()
            else -> userData.email
        }


        // The shown customer takes on the submitted values before validation, so the screen keeps
        // them even when validation fails.
        updateUserData(name, lastName, phoneNumber, email)

        if (hasEditedField) {
            // The rebooking event is logged before validation, so it is logged even when the
            // fields are then rejected.
            trackEditEvent(userFlow)
            when {
                // When validation fails, nothing is sent; validateFields has already emitted the
                // errors.
                validateFields(name = name, lastName = lastName, phone = phoneNumber, email = email) -> {
                    // Clears errors and sets isLoading to true in the state, with the submitted
                    // phone on the shown customer.
                    showPhoneVerified(phoneNumber)
                    val car = getBooking()
                    // A blank car hash is sent as null. A missing start or end date throws
                    // IllegalArgumentException right here, outside the Rx error handler.
                    val appointment = AppointmentModel(carHash = car.carDetail.hash.takeUnless { it.isBlank() },
                            branchId = car.branch.id,
                            firstName = name,
                            lastName = lastName,
                            phone = phoneNumber,
                            start = car.appointment.startDate
                                    ?: throw IllegalArgumentException("Appointment dates cannot be null!"),
                            end = car.appointment.endDate
                                    ?: throw IllegalArgumentException("Appointment dates cannot be null!"),
                            email = email)
                    val requestModel = createBookingRequest(appointment)

                    // Created and then subscribed through the IO transformer. The success and
                    // error callbacks below update the LiveData.
                    val observable = createBookingObservable(requestModel).compose(rxTransformer.singleOnIo())
                    disposables.add(observable.subscribe(
                            { result ->
                                hasEditedField = false
                                // Both step and cachedStep become Booked, so a later Edit followed
                                // by back returns to the Booked screen.
                                step = AppointmentChoice.Booked
                                cachedStep = step
                                // Only the direct booking flow takes the car hash the server
                                // returns; the other flows keep the existing hash. Every flow
                                // stores the submitted name, last name and phone, but not the
                                // email.
                                carLeadEntity = when {
                                    isDirectBookingFlow() -> carLeadEntity
                                            .copyFor(car
                                                    .copy(carDetail = car
                                                            .carDetail
                                                            .copy(hash = result.carHash),
                                                            customer = car.customer
                                                                    .copy(firstName = name,
                                                                            lastName = lastName,
                                                                            phoneNumber = phoneNumber)))
                                    else -> carLeadEntity
                                            .copyFor(car
                                                    .copy(customer = car.customer
                                                            .copy(firstName = name,
                                                                    lastName = lastName,
                                                                    phoneNumber = phoneNumber)))
                                }
                                // sendFlowEvent must run before updateFlowState because it chooses
                                // the event from the flow before it changes.
                                sendFlowEvent()
                                updateFlowState()
                                // Runs after the booking and the flow are updated, so the rebuilt
                                // state and title match the booked flow. For example, a direct
                                // booking now shows the rescheduled titles.
                                updateState()
                                // The check reads the updated carLeadEntity; only accept-offer
                                // bookings log the booked event with the formatted price.
                                if (carLeadEntity is BookingState.AcceptOffer) {
                                    trackAcceptOfferBooked()
                                }
                            },
                            { e -> handleError(e) }
                    ))
                }
            }
        } else {
            stateLiveData.value = stateLiveData.value?.copy(step = cachedStep)
            showScreenTitle(getScreenTitle())
        }
    }

    /**
     * The direct booking flow updates an existing appointment; every other flow creates one. Both
     * return a Single of CarHash.
     */
    private fun createBookingObservable(booking: AppointmentBooking): Single<CarHash> {
        return if (isDirectBookingFlow()) {
            appointmentUseCase.updateAppointment(booking)
        } else {
            appointmentUseCase.createAppointment(booking)
        }
    }

    private fun trackAcceptOfferBooked() {
        // The car price is formatted before it is sent as the tracking Value, next to the car hash
        // as the Label.
        val formattedPrice = priceFormatter.formatAmount(getBooking().carPrice.price)
        val items = listOf(TrackingItem(Label, getBooking().carDetail.hash), TrackingItem(Value, formattedPrice))
        logUserEvent(AcceptOfferHandoverBookedEvent, items)
    }

    /**
     * Replaces the shown customer's name, last name and phone, and sets the state email, all based
     * on the stored customer.
     */
    private fun updateUserData(firstName: String, lastName: String, phone: String, email: String) {
        stateLiveData.value = stateLiveData.value?.copy(
                appointmentCustomer = getBooking().customer
                        .copy(firstName = firstName, lastName = lastName,
                                phoneNumber = phone),
                email = email)
    }

    /**
     * Evaluation, default and rescheduled flows map to the evaluation model; handover and
     * scheduled flows map to the handover model; direct booking maps to its own model. The else
     * branch throws IllegalStateException.
     */
    private fun createBookingRequest(model: AppointmentModel): AppointmentBooking {
        val appointment: AppointmentBooking = when {
            userFlow is UserFlow.EvaluationScreen ||
                    userFlow is UserFlow.DefaultAppointmentScreen ||
                    userFlow is UserFlow.RescheduledAppointmentScreen ->
                AppointmentBooking.EvaluationAppointmentModel(model)
            userFlow is UserFlow.HandoverScreen || userFlow is UserFlow.ScheduledAppointmentScreen ->
                AppointmentBooking.HandoverAppointmentModel(model)
            userFlow is UserFlow.DirectBookingScreen ->
                AppointmentBooking.DirectBookingAppointmentModel(model)
            else -> throw IllegalStateException("Flow " + userFlow + " isn't supported")
        }
        return appointment
    }

    /**
     * Logs a created event chosen by the flow before the booking, tagged with the car hash.
     */
    private fun sendFlowEvent() {
        val eventToLog: AnalyticsEvent = when (userFlow) {
            is UserFlow.EvaluationScreen,
            is UserFlow.DefaultAppointmentScreen,
            is UserFlow.RescheduledAppointmentScreen
            -> BookingCreatedEvent
            is UserFlow.HandoverScreen, is UserFlow.ScheduledAppointmentScreen -> HandoverCreated
            is UserFlow.DirectBookingScreen -> DirectBookingCreated
        }
        logUserEvent(eventToLog, listOf(TrackingItem(Label, getBooking().carDetail.hash)))
    }

    /**
     * After a booking, evaluation, default and direct booking flows become a new
     * RescheduledAppointmentScreen, handover flows become ScheduledAppointmentScreen, and a
     * rescheduled flow stays the same instance. For example, a direct booking edited later is sent
     * with createAppointment as an evaluation model, because isDirectBookingFlow is then false.
     */
    private fun updateFlowState() {
        val newUserFlow: UserFlow = when (userFlow) {
            is UserFlow.EvaluationScreen,
            is UserFlow.DefaultAppointmentScreen,
            is UserFlow.DirectBookingScreen
            -> UserFlow.RescheduledAppointmentScreen()
            is UserFlow.RescheduledAppointmentScreen -> userFlow
            is UserFlow.HandoverScreen,
            is UserFlow.ScheduledAppointmentScreen
            -> UserFlow.ScheduledAppointmentScreen()
        }
        userFlow = newUserFlow
    }

    /**
     * Picks a screen event from both step and flow. Steps and flows not named below give
     * EmptyEvent.
     */
    fun getStepEvent(): AnalyticsEvent {
        val event: AnalyticsEvent = when (step) {
            AppointmentChoice.UserData -> {
                when {
                    this.userFlow is UserFlow.HandoverScreen -> UserDataHandoverEvent
                    this.userFlow is UserFlow.DefaultAppointmentScreen -> UserDataBookingEvent
                    else -> {
                        EmptyEvent
                    }
                }
            }
            AppointmentChoice.Edit -> {
                when {
                    this.userFlow is UserFlow.RescheduledAppointmentScreen -> EditAppointment
                    else -> {
                        EmptyEvent
                    }
                }
            }
            AppointmentChoice.Overview -> BookingOverviewEvent
            AppointmentChoice.Booked -> EmptyEvent
        }
        return event
    }

    /**
     * The arguments are positional: name, surname, email, phone and confirm-button keys. Their
     * order must match the AppointmentTranslationKeys constructor.
     */
    private fun createContactDetails(): AppointmentTranslationKeys {
        return AppointmentTranslationKeys(
                getNamePlaceholder(),
                getSurnamePlaceholder(),
                emailPlaceholder,
                getPhonePlaceholder(),
                getConfirmButtonText())

    }

    /**
     * Takes a translation key, not display text, and sets its translation as the toolbar title.
     */
    private fun showScreenTitle(key: String) {
        setTitle(translationManager.translate(key))
    }

    /**
     * Returns true only when the checks for the current step pass. Steps other than UserData and
     * Edit always return false.
     */
    private fun validateFields(name: String, lastName: String, phone: String, email: String): Boolean {
        when {
            step is AppointmentChoice.UserData -> {
                val isNameFilled = name.isNotEmpty()
                val isLastNameFilled = lastName.isNotEmpty()
                val isPhoneFilled = phone.isNotEmpty()
                // isPhoneEmpty holds the validator's result, so true means the phone was accepted.
                val isPhoneEmpty = phoneValidationUseCase.isValidPhone(phone)
                // Email is checked only in the direct booking flow. Both email flags stay false in
                // every other flow.
                val isEmailEmptyShow = isDirectBookingFlow() && email.isEmpty()
                val isEmailNotProperFormat = isDirectBookingFlow() && !emailValidationUseCase.isValidEmail(email)
                // The message is the first failure in the order name, surname, empty email, email
                // format, empty phone, invalid phone. Every failing field still gets its own flag.
                // For example, an empty name and an empty phone give the empty-name message with
                // both hasNameError and hasPhoneError set.
                val errorMessage: String = when {
                    !isNameFilled -> getEmptyNameError()
                    !isLastNameFilled -> getEmptySurnameError()
                    isEmailEmptyShow -> getEmptyEmailError()
                    isEmailNotProperFormat -> getWrongEmailError()
                    !isPhoneFilled -> getEmptyPhoneError()
                    !isPhoneEmpty -> getWrongPhoneError()
                    else -> ""
                }
                // Email problems block submission like the other fields.
                return if (!isNameFilled || !isLastNameFilled || !isPhoneFilled || !isPhoneEmpty ||
                        isEmailEmptyShow || isEmailNotProperFormat) {
                    fieldErrorEvent.value = AppointmentErrorUiModel(errorMessage = errorMessage, hasNameError = !isNameFilled,
                            hasSurnameError = !isLastNameFilled, hasPhoneError = !isPhoneFilled || !isPhoneEmpty,
                            hasEmailError = isEmailEmptyShow || isEmailNotProperFormat)
                    false
                } else true
            }
            // Edit checks only the phone and always uses the non-direct error keys, whatever the
            // flow.
            step == AppointmentChoice.Edit -> {
                val isPhoneFilled = phone.isNotEmpty()
                val isPhoneEmpty = phoneValidationUseCase.isValidPhone(phone)

                val errorMessage: String = when {
                    !isPhoneFilled -> "consumerapp_BookAppointment_UserData_MissingPhone_Error"
                    !isPhoneEmpty -> "consumerapp_BookAppointment_UserData_InvalidPhone_Error"
                    else -> ""
                }

                return if (!isPhoneFilled || !isPhoneEmpty) {
                    fieldErrorEvent.value = AppointmentErrorUiModel(errorMessage = errorMessage, hasPhoneError = !isPhoneFilled || !isPhoneEmpty)
                    // On failure, the rejected phone is also written into the shown customer.
                    stateLiveData.value = stateLiveData.value?.copy(appointmentCustomer = getBooking().customer.copy(phoneNumber = phone))
                    false
                } else true
            }
            else -> return false
        }
    }

    /**
     * Runs once validation has passed, just before the request is sent.
     */
    private fun showPhoneVerified(phone: String) {
        val customerData = getBooking().customer.copy(phoneNumber = phone)
        fieldErrorEvent.value = null
        stateLiveData.value = stateLiveData.value?.copy(isLoading = true, appointmentCustomer = customerData)
    }

    /**
     * Every error path clears the loading flag that showPhoneVerified set.
     */
    private fun showError(message: String, hasPhoneError: Boolean = false, hasEmailError: Boolean = false, hasTimeslotError: Boolean = false) {
        fieldErrorEvent.value = AppointmentErrorUiModel(errorMessage = message, hasPhoneError = hasPhoneError, hasTimeslotError = hasTimeslotError, hasEmailError = hasEmailError)
        stateLiveData.value = stateLiveData.value?.copy(isLoading = false)
    }

    /**
     * A MultipleErrorException is handled by recursing into each nested error in turn, so the last
     * nested error is the one left in fieldErrorEvent. Unknown errors show the general error key.
     */
    private fun handleError(error: Throwable) {
        when (error) {
            is MultipleErrorException -> error.exceptions.map { handleError(it) }
            is InvalidPhoneNumberException -> showError(getWrongPhoneError(), hasPhoneError = true)
            is InvalidEmailException -> showError(getWrongEmailError(), hasEmailError = true)
            is InvalidTimeslotException -> showError("consumerapp_BookAppointment_UserData_InvalidTimeSlot_Error", hasTimeslotError = true)
            else -> showError("consumerapp_General_Error_Subtitle")
        }
    }

    /**
     * Only the evaluation flow sends these properties. OutcomeIdle sends UserNameInput,
     * OutcomeLoading sends UserLastNameInput and OutcomeError sends UserPhoneInput. Each is
     * guarded by its own flag, so it is sent at most once.
     */
    private fun trackFieldEdit(field: AppointmentOutcome) {
        if (this.userFlow is UserFlow.EvaluationScreen) {
            when (field) {
                is AppointmentOutcome.OutcomeIdle -> {
                    if (shouldTrackNameEdit) {
                        sendMarketingProperty(MarketingProperty.UserNameInput(getBooking().carDetail.hash, "1"))
                        shouldTrackNameEdit = false
                    }
                }

                is AppointmentOutcome.OutcomeLoading -> {
                    if (shouldTrackPhoneEdit) {
                        sendMarketingProperty(MarketingProperty.UserLastNameInput(getBooking().carDetail.hash, "1"))
                        shouldTrackPhoneEdit = false
                    }
                }

                is AppointmentOutcome.OutcomeError -> {
                    if (shouldTrackEmailEdit) {
                        sendMarketingProperty(MarketingProperty.UserPhoneInput(getBooking().carDetail.hash, "1"))
                        shouldTrackEmailEdit = false
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only the rescheduled flow logs the rebooking event; every other flow logs nothing.
     */
    private fun trackEditEvent(flow: UserFlow) {
        when (flow) {
            is UserFlow.RescheduledAppointmentScreen -> {
                logUserEvent(AppointmentRebookingEvent, listOf(TrackingItem(Label, getBooking().carDetail.hash)))
            }
            else -> {}
        }
    }

    private fun sendMarketingProperty(property: MarketingProperty) {
        marketingPropertiesSender.sendMarketingProperty(property)
    }
}
