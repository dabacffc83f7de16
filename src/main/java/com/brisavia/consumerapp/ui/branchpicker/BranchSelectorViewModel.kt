/*
 * Drives a branch-picking screen. start receives a booking state and picks a location from the
 * customer's saved details, a chosen place prediction or validated postal-code fields. Branches
 * near those coordinates are searched and published through screenState, while actionState carries
 * loading, error and empty states and locationText carries the shown address. Choosing a branch
 * copies it into the booking state and dispatches navigation to the date selector, and handleBack
 * picks a back destination from the user flow. start must run first, since userFlow and
 * carLeadEntity are lateinit; only loadBranches checks this itself.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.events.SelectBranchDirectBookingEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.branchsearch.BranchSearchInteractor
import com.brisavia.consumerapp.di.location.LocationValidator
import com.brisavia.consumerapp.di.location.PlaceSearchLiveData
import com.brisavia.consumerapp.di.location.PredictedPlace
import com.brisavia.consumerapp.di.network.PostCodeFieldStateModel
import com.brisavia.consumerapp.di.network.PostCodeValidationUseCase
import com.brisavia.consumerapp.domain.Appointment
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.Customer
import com.brisavia.consumerapp.domain.LocationDetails
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.domain.formatBranchWithName
import com.brisavia.consumerapp.ui.appointment.AppointmentAction
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorState
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorStateHolder
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorUiModel
import com.brisavia.consumerapp.ui.branchpicker.state.LocationState
import com.brisavia.consumerapp.ui.branchpicker.state.LocationText
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.location.LocationField
import com.brisavia.consumerapp.util.location.LocationLiveData
import com.brisavia.consumerapp.util.marketing.MarketingProperty
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.network.NetworkConnectivity
import com.brisavia.consumerapp.util.permission.LocationPermissions
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class BranchSelectorViewModel(
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    private val branchSearchUseCase: BranchSearchInteractor,
    val locationLiveData: LocationLiveData,
    private val networkConnectivity: NetworkConnectivity,
    val autocompleteLiveData: PlaceSearchLiveData,
    private val marketingPropertiesSender: MarketingPropertySender,
    private val keyboardOpenedLiveData: SingleLiveEvent<Boolean>,
    private val postCodeValidationUseCase: PostCodeValidationUseCase,
    private val locationValidationUseCase: LocationValidator,
    private val runtimePermissionsManager: LocationPermissions,
    override val eventTracker: AnalyticsManager,
    private val translationManager: TranslationManager
) : ToolbarViewModel(), ErrorLogger {

    // 0 is the full screen mode
    private var currentScreenMode: Int = 0

    /**
     * Set only when a place lookup fails with NoInternetException, together with displayAddress,
     * so loadLocation can resolve the same place again; a successful lookup clears both.
     */
    private var placeId: String? = null

    private var displayAddress: String? = null

    /**
     * Last branch search result, null until a search succeeds; onTextChanged and
     * onPredictionsChanged read it to decide whether the list is empty.
     */
    private var branches: List<Branch>? = null

    /**
     * Assigned only when start receives a non-null flow, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userFlow: UserFlow

    private var appointmentChoice: AppointmentChoice? = null

    /**
     * Replaced rather than mutated: onBranchSelected may swap it for a copy with a fresh
     * Appointment before building the state it navigates with.
     */
    private lateinit var carLeadEntity: BookingState

    private val carLead: CarLead get() = carLeadEntity.car

    /**
     * Coordinates stored as text when a branch search fails, so loadLocation can parse them back
     * for a retry.
     */
    private var locationFields: Map<LocationField, String>? = null

    private var comingFromList: Boolean = false

    /**
     * Both LiveData holders are internal so PostCodeResultObserver can post to them directly;
     * screenState holds list and location content, actionState holds loading, error and empty
     * states.
     */
    internal val screenState = MutableLiveData<BranchSelectorUiModel>()
    val liveScreenState: LiveData<BranchSelectorUiModel> get() = screenState

    internal val actionState = MutableLiveData<BranchSelectorStateHolder>()
    val liveActionState: LiveData<BranchSelectorStateHolder> get() = actionState

    private val errorMessage = SingleLiveEvent<String>()

    /**
     * Fired from start for scheduled and rescheduled appointment flows.
     */
    val resetEvent = SingleLiveEvent<Unit>()

    private var selectionConfig = BranchSelectionConfig()

    private val locationText = MutableLiveData<LocationText>()
    val liveLocationText: LiveData<LocationText> get() = locationText

    fun start(
        carLeadEntity: BookingState?,
        selectionConfig: BranchSelectionConfig?,
        userFlow: UserFlow?,
        appointmentChoice: AppointmentChoice?,
        comingFromList: Boolean,
        allowPermissionPrompt: Boolean
    ) {
        // Throws IllegalArgumentException before any field is assigned.
        require(carLeadEntity != null) {
            "A valid CarLead payload is needed here"
        }

        userFlow?.apply {
            // Only these two flows fire resetEvent; any non-null flow replaces the stored one, and
            // a null flow leaves the earlier value in place.
            if (this is UserFlow.ScheduledAppointmentScreen ||
                this is UserFlow.RescheduledAppointmentScreen
            ) {
                resetEvent.call()
            }
            this@BranchSelectorViewModel.userFlow = this
        }

        selectionConfig?.let { this.selectionConfig = it }
        this.appointmentChoice = appointmentChoice
        // A missing config falls back to mode 0, the full-screen mode; only that mode sets a
        // title.
        this.currentScreenMode = selectionConfig?.screenMode ?: 0

        if (currentScreenMode == 0) {
            setTitle(translationManager.translate(if (userFlow is UserFlow.DirectBookingScreen) {
                "consumerapp_DirectBooking_SelectBranch_ScreenTitle"
            } else {
                "consumerapp_FullScreenBranch_ScreenTitle"
            }))
        }

        // Assigned just before showInitialState, which reads carLeadEntity and userFlow.
        this.carLeadEntity = carLeadEntity
        this.comingFromList = comingFromList
        showInitialState(allowPermissionPrompt)
    }

    fun userFlowEvent(): AnalyticsEvent {
        return if (userFlow is UserFlow.DirectBookingScreen) SelectBranchDirectBookingEvent else EmptyEvent
    }

    fun onRetry() {
        checkConnection()
    }

    /**
     * When connected it only posts Loading to actionState and starts no request here; offline it
     * posts an error state instead.
     */
    private fun checkConnection() {
        if (networkConnectivity.isConnected()) {
            actionState.value = BranchSelectorStateHolder(BranchSelectorState.Loading)
        } else {
            showConnectionError("consumerapp_General_ConnectionProblem_Title")
        }
    }

    private fun showConnectionError(connectionErrorText: String) {
        // Full screen shows the text inside the error state. The compact mode also sends the text
        // through errorMessage and shows it inside the error state.
        if (isFullScreen()) {
            actionState.value = BranchSelectorStateHolder(BranchSelectorState.Error(connectionErrorText))
        } else {
            errorMessage.value = "consumerapp_General_ConnectionProblem_Title"
            actionState.value = BranchSelectorStateHolder(BranchSelectorState.Error(connectionErrorText))
        }
    }

    /**
     * Retries the last failed location. A stored place is resolved again; otherwise the stored
     * coordinate text is parsed, and missing or unparsable values reach loadBranches as null.
     */
    fun loadLocation() {
        logUserEvent(RetryToConnectEvent)
        if (placeId != null && displayAddress != null) {
            selectPlace(placeId ?: "", displayAddress ?: "")
        } else {
            val lat = locationFields?.get(LocationField.LATITUDE)?.toDoubleOrNull()
            val lng = locationFields?.get(LocationField.LONGITUDE)?.toDoubleOrNull()
            loadBranches(lat, lng)
        }
    }

    fun onBranchSelected(branch: Branch) {
        sendMarketingProperty(MarketingProperty.BranchSelection(carLead.carDetail.hash, branch.formatBranchWithName()))
        // In these flows the appointment is replaced with a new Appointment before the branch is
        // added, so the booking state sent on carries no previous appointment.
        if (userFlow is UserFlow.EvaluationScreen || userFlow is UserFlow.DefaultAppointmentScreen || userFlow is UserFlow.HandoverScreen || userFlow is UserFlow.DirectBookingScreen) {
            carLeadEntity = carLeadEntity.copyFor(carLead.copy(appointment = Appointment()))
        }

        val bookingState = carLeadEntity.copyFor(carLead.copy(branch = branch))
        // A cancel action returns to the date selector through the back event, and any other
        // action opens it as a new screen; both get the booking state with the branch.
        if (selectionConfig.selectionFlow is AppointmentAction.AppointmentActionCancel) {
            navigator.dispatch(
                AppointmentNavigation.BackToBookingDateSelector(
                    bookingState,
                    userFlow,
                    appointmentChoice,
                    comingFromList
                )
            )
        } else {
            navigator.dispatch(
                NavigationEvent2.OpenBookingDateSelector(
                    bookingState,
                    userFlow,
                    appointmentChoice,
                    comingFromList
                )
            )
        }
    }

    fun selectPlace(placeId: String, displayAddress: String) {
        // The address text is shown before the lookup, so the field shows the choice even if the
        // lookup fails.
        setLocationText(displayAddress)
        // Errors go through ErrorDispatcher into an ErrorWithState tagged with the current screen
        // mode.
        disposables.addAll(autocompleteLiveData.resolvePlace(placeId)
            .compose(rxTransformer.singleOnComputation())
            .toFlowable()
            .subscribeBy(
                onError = {
                    if (it is NoInternetException) {
                        // Only a missing connection stores the place for loadLocation; other
                        // errors leave the stored values as they were.
                        this.placeId = placeId
                        this.displayAddress = displayAddress
                    }
                    ErrorDispatcher.dispatch(it) { state ->
                        screenState.value = BranchSelectorUiModel(state = LocationState.ErrorWithState(currentScreenMode, state))
                    }
                    logMessage(it.localizedMessage)
                },
                onNext = { result ->

                    this.placeId = null
                    this.displayAddress = null
                    result.placeAddress?.apply {
                        // Reached after a successful lookup. If coordinates come back a branch
                        // search starts; without them the branch list stays as it was.
                        marketingPropertiesSender.sendMarketingProperty(MarketingProperty.GoogleApiSuggestion(carLead.carDetail.hash, this))
                    }

                    result.placeCoordinates?.apply {
                        // Also load branches nearby the place chosen
                        loadBranches(latitude, longitude)
                    }
                }
            ))
    }

    fun searchPlaces(enteredPlace: String) {
        autocompleteLiveData.fetchPredictions(enteredPlace)
    }

    fun onLocationFields(fields: Map<LocationField, String>?) {
        if (fields != null) {
            // A missing postal code is validated as an empty string, and null fields do nothing.
            // The same map is passed as both address source and coordinate source, and
            // ErrorIgnorer drops any error reaching the subscriber.
            disposables.add(validatePostCode(fields[LocationField.POSTAL_CODE] ?: "")
                .compose(rxTransformer.singleOnIo())
                .subscribe(PostCodeResultObserver<Any>(fields, this, fields), ErrorIgnorer))
        }
    }

    /**
     * Returns whether the back press was handled here; false, only for direct booking, leaves it
     * to the caller.
     */
    fun handleBack(): Boolean {
        if (userFlow is UserFlow.RescheduledAppointmentScreen) {
            // A reschedule with a cancel action goes back to the date selector; any other
            // reschedule action goes to the step selector with AppointmentChoice.Edit.
            if (selectionConfig.selectionFlow is AppointmentAction.AppointmentActionCancel) {
                navigator.dispatch(AppointmentNavigation.BackToBookingDateSelector(carLeadEntity, userFlow, appointmentChoice, comingFromList))
            } else {
                navigator.dispatch(
                    AppointmentNavigation.BackToStepSelector(
                        carLeadEntity,
                        AppointmentChoice.Edit,
                        userFlow,
                        appointmentChoice,
                        comingFromList
                    )
                )
            }
            return true
        } else if (userFlow is UserFlow.DirectBookingScreen) {
            return false
        } else {
            navigator.dispatch(AppointmentNavigation.BackToBookingDateSelector(carLeadEntity, userFlow, appointmentChoice, comingFromList))
            return true
        }
    }

    fun onTextChanged(changedText: String) {
        // Only an emptied field resets the view; the flag is true before any successful search or
        // after an empty result.
        if (changedText.isNotEmpty()) return

        val isListEmpty = branches.isNullOrEmpty()
        screenState.value = BranchSelectorUiModel(state = LocationState.NoLocationView(isListEmpty))
    }

    fun onPredictionsChanged(predictedPlaceList: List<PredictedPlace>) {
        val isPredictionsEmpty = predictedPlaceList.isEmpty()
        val isLocationsEmpty = branches.isNullOrEmpty()
        val isDirectBooking = userFlow == UserFlow.DirectBookingScreen
        // Background is hidden only when all three hold. For example, no predictions and no
        // branches in direct booking give true, while the same lists in any other flow give false.
        val hideBackground = isPredictionsEmpty && isLocationsEmpty && isDirectBooking

        screenState.value = BranchSelectorUiModel(state = LocationState.NoLocationView(hideBackground))
    }

    fun onKeyboardOpened() {
        // Only mode 1 reports the keyboard; other modes ignore it.
        if (currentScreenMode == 1) {
            keyboardOpenedLiveData.value = true
        }
    }

    private fun showInitialState(allowPermissionPrompt: Boolean) {
        val mode = if (userFlow is UserFlow.DirectBookingScreen) {
            "consumerapp_DirectBooking_SelectBranch_LocationPlaceholderText"
        } else {
            "consumerapp_LeadSubmissionScreen_PostCode"
        }

        // The hint is fully opaque in mode 0 and half transparent in any other mode.
        val alpha = if (currentScreenMode == 0) 1f else 0.5f
        screenState.value = BranchSelectorUiModel(state = LocationState.LocationHint(mode, alpha))

        val customer: Customer = carLeadEntity.car.customer
        val postCodeIsValid = customer.locationDetails.validate().isValid
        val hasLocationPermission = runtimePermissionsManager.hasLocationPermission()

        // A valid saved location takes priority: its text is shown and branches load at its
        // coordinates. Otherwise the connection is checked only when prompting is allowed and
        // permission is already granted; if neither holds, only the hint remains.
        if (postCodeIsValid) {
            updateLocationText(customer.locationDetails)
            customer.locationDetails.coordinates.apply {
                loadBranches(latitude, longitude)
            }
        } else if (allowPermissionPrompt && hasLocationPermission) {
            checkConnection()
        }
    }

    private fun isFullScreen(): Boolean {
        return currentScreenMode == 0
    }

    private fun updateLocationText(details: LocationDetails) {
        // Prefers the stored display address. When it is blank the non-blank parts are joined, for
        // example zip "12345", blank city and country "Country" give "12345, Country".
        val address = if (details.displayAddress.isNotBlank()) {
            details.displayAddress
        } else {
            joinNonBlank(details.zipCode, details.city, details.country)
        }
        setLocationText(address)
    }

    /**
     * Internal so PostCodeResultObserver can show the address it builds.
     */
    internal fun setLocationText(text: String) {
        locationText.value = LocationText(text)
    }

    private fun sendMarketingProperty(marketingProperty: MarketingProperty) {
        marketingPropertiesSender.sendMarketingProperty(marketingProperty)
    }

    private fun joinNonBlank(vararg elements: String): String {
        return elements.filter { it.isNotBlank() }.joinToString()
    }

    /**
     * Runs the post-code check, then the location check with a fixed country argument, and keeps
     * only the field-state part through LocationDataMapper. Any error in the chain is turned into
     * a field state by PostCodeErrorMapper, so the returned Single emits a value instead of
     * failing.
     */
    private fun validatePostCode(postCode: String?): Single<PostCodeFieldStateModel> {
        return postCodeValidationUseCase.validate(postCode)
            .flatMap { locationValidationUseCase.validateLocation("es", postCode!!) }
            .compose(rxTransformer.singleOnIo())
            .flatMap(LocationDataMapper)
            .onErrorResumeNext(PostCodeErrorMapper)
    }

    internal fun loadBranches(lat: Double?, lng: Double?) {
        // Skips the search until start has set the booking state, since carLead reads
        // carLeadEntity.
        if (!::carLeadEntity.isInitialized) {
            return
        }

        // Null coordinates are searched as 0.0.
        disposables.add(branchSearchUseCase.searchBranches("es", carLead.carDetail.hash, lat ?: 0.0, lng ?: 0.0)
            .compose(rxTransformer.singleOnIo())
            .map { list ->
                branches = list

                BranchSelectorUiModel(payload = list, state = if (list.isNotEmpty()) LocationState.Empty else LocationState.NoLocation)
            }
            .toFlowable()
            .startWith(BranchSelectorUiModel(state = LocationState.Loading))
            .subscribeBy(onNext = {
                screenState.value = it
            }, onError = {
                locationFields = mapOf(
                    LocationField.LATITUDE to lat.toString(),
                    LocationField.LONGITUDE to lng.toString()
                )

                ErrorDispatcher.dispatch(it) { state ->
                    screenState.value = BranchSelectorUiModel(state = LocationState.ErrorWithState(currentScreenMode, state))
                }
            }))
    }
}
