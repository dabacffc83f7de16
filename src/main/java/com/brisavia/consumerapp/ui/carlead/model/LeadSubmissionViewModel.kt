/*
 * Runs the email and postcode step of car lead submission. It holds the lead being built and a
 * resolved address, checks both fields through Rx use cases, and reports each outcome to the
 * screen as a FormEvent on viewState. Input arrives through setCarLead, updateEmail,
 * updatePostCode, or device location via handleLocationData. validateFields zips the postcode and
 * email checks into one UI model and calls submitLead only when both pass. A successful submission
 * logs an analytics event, resets the lead creation steps and opens the online car review.
 * Subscriptions are collected in the base class's disposables.
 */
package com.brisavia.consumerapp.ui.carlead.model

import android.arch.lifecycle.MutableLiveData

import com.brisavia.consumerapp.data.analytics.events.LeadCreated
import com.brisavia.consumerapp.data.analytics.events.UniqueLeadCreatedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.di.location.LocationValidator
import com.brisavia.consumerapp.di.network.EmailValidationUseCase
import com.brisavia.consumerapp.di.network.PostCodeFieldStateModel
import com.brisavia.consumerapp.di.network.PostCodeValidationUseCase
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.providers.stores.CarLeadSubmissionUseCase
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.domain.errors.CarLeadSubmissionDataException
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.carlead.model.EmailFiledStateModel as EmailFieldState
import com.brisavia.consumerapp.ui.carlead.model.LeadFieldValidationUIModel as LeadFieldValidationUiModel
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.location.LocationField
import com.brisavia.consumerapp.util.location.LocationLiveData
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.network.NetworkConnectivity

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy

class LeadSubmissionViewModel(
    override val rxTransformer: RxTransformer,
    private val emailValidationUseCase: EmailValidationUseCase,
    private val postCodeValidationUseCase: PostCodeValidationUseCase,
    private val submitCarLeadUseCase: CarLeadSubmissionUseCase,
    private val manageLeadCreationStepsUseCase: CarLeadUseCase,
    private val locationValidationUseCase: LocationValidator,
    private val userCredentialsUseCase: SessionUseCase,
    override val navigator: NavigationManager,
    val locationLiveData: LocationLiveData,
    private val networkConnectivity: NetworkConnectivity,
    override val eventTracker: AnalyticsManager
) : BaseViewModel(), ErrorLogger {

    /**
     * The lead being assembled. Every update replaces it with a copy, and the last copy is what
     * submitLead sends.
     */
    private var carLead: CarLeadCreationData = CarLeadCreationData()
    /**
     * The resolved address that submitLead requires to be valid. It is filled by the location
     * lookup in validatePostCode and by handleLocationData, and cleared whenever the postcode is
     * typed.
     */
    private var address: LeadSubmissionLocationData = LeadSubmissionLocationData()
    val viewState = MutableLiveData<FormEvent>()

    /**
     * A null argument is ignored, so no event is emitted and the current lead stays.
     */
    fun setCarLead(carLeadCreationData: CarLeadCreationData?) {
        carLeadCreationData?.let {
            // the stored login email wins; the lead's own email is only used when none is stored
            val email = with(userCredentialsUseCase.getLoginInfo().email) {
                if (this.isBlank()) it.email else this
            }
            // The view gets the resolved email, so a stored login email replaces whatever email
            // the incoming lead had.
            viewState.value = FormEvent.EmailZipInput(email, it.zipCode)
            carLead = it.copy(email = email)
        }
    }

    fun updatePostCode(postCode: String) {
        // A typed postcode makes any address resolved for an earlier postcode stale. Clearing it
        // means submission depends on a fresh lookup for the new value.
        address = address.clear()
        carLead = carLead.copy(zipCode = postCode)
    }

    fun updateEmail(email: String) {
        carLead = carLead.copy(email = email)
    }

    /**
     * The form is opened with a copy reset to the first wizard step, while the stored carLead
     * keeps its own step. The method returns true after dispatching.
     */
    fun openCarLeadForm(): Boolean {
        navigator.dispatch(
            AppointmentNavigation.CarLeadCreation(
                carLead.copy(leadCreationStep = WizardStep.firstStep),
                CarLeadConfig(carLeadFlowDirection = ParcelableFlag.UnsetFlag)
            )
        )
        return true
    }

    fun requestLocation() {
        // Location is requested only when online. Offline, the request is skipped and the location
        // error is shown instead.
        if (networkConnectivity.isConnected()) {
            viewState.value = FormEvent.RetryEvent
            locationLiveData.requestLocation()
        } else {
            viewState.value = FormEvent.ErrorEvent("consumerapp_LeadSubmissionScreen_LocationNotDetermined_Error")
        }
    }

    /**
     * A null map does nothing except dismiss. An empty map shows the location warning.
     * DismissEvent is set right away, before the asynchronous postcode check answers, so the
     * check's event always arrives after the dismissal.
     */
    fun handleLocationData(location: Map<LocationField, String>?) {
        location?.run {
            if (this.isNotEmpty()) {
                // A missing postal code becomes an empty string, which the postcode validator can
                // reject as a missing field.
                val zipCode = location[LocationField.POSTAL_CODE] ?: ""
                disposables.addAll(
                    validatePostCode(zipCode)
                        .compose(rxTransformer.singleOnIo())
                        .subscribe({
                            if (!it.hasFieldError) {
                                // The address is rebuilt from the device fields and overwrites the
                                // one stored inside validatePostCode. Missing street or country
                                // become empty strings and missing coordinates become 0.0.
                                address = LeadSubmissionLocationData(
                                    location[LocationField.STREET] ?: "",
                                    location[LocationField.COUNTRY] ?: "",
                                    zipCode,
                                    LatLng(
                                        location[LocationField.LATITUDE]?.toDouble() ?: 0.0,
                                        location[LocationField.LONGITUDE]?.toDouble() ?: 0.0
                                    )
                                )
                                carLead = carLead.copy(zipCode = zipCode)
                                viewState.value = FormEvent.PostCodeEvent(zipCode)
                            } else {
                                viewState.value = FormEvent.WarningMessage(it.fieldErrorMessage)
                            }
                        }, {
                            // Errors that validatePostCode rethrows (no internet, generic or
                            // unhandled) all end here as the same location warning.
                            viewState.value = FormEvent.WarningMessage("consumerapp_LeadSubmissionScreen_LocationNotDetermined_Error")
                        })
                )
            } else {
                viewState.value = (
                    FormEvent.WarningMessage(
                        "consumerapp_LeadSubmissionScreen_LocationNotDetermined_Error"
                    )
                )
            }
        }
        viewState.value = FormEvent.DismissEvent
    }

    /**
     * A null address from the location validator leaves the previous address in place.
     */
    private fun updateAddress(newAddress: LeadSubmissionLocationData?) {
        newAddress?.let {
            address = newAddress
        }
    }

    /**
     * Runs the format check first, then a location check of the same postcode with the fixed
     * country code "es". It stores any resolved address as a side effect and emits only the field
     * state. Known CarLeadSubmissionDataException cases become a state with hasFieldError true and
     * a message key, so they do not fail the Single. NoInternetException and GenericErrorException
     * are rethrown, and any other error becomes an IllegalStateException.
     */
    private fun validatePostCode(zipCode: String): Single<PostCodeFieldStateModel> {
        return postCodeValidationUseCase.validate(zipCode)
            .flatMap(Function {
                // The first validation's result is dropped; only zipCode is passed on.
                locationValidationUseCase.validateLocation("es", zipCode)
            })
            .compose(rxTransformer.singleOnIo())
            .flatMap(Function {
                updateAddress(it.leadSubmissionLocationData)
                Single.just(it.postCodeFieldStateModel)
            })
            .onErrorResumeNext(Function {
                val errorMessage = when (it) {
                    is CarLeadSubmissionDataException.MissingPostCodeFieldException -> "consumerapp_LeadSubmissionScreen_MissingFields_Error"
                    is CarLeadSubmissionDataException.MalformedPostCodeFieldException -> "consumerapp_LeadSubmissionScreen_InvalidZip_Error"
                    is CarLeadSubmissionDataException.InvalidCountryPostCodeException -> "consumerapp_LeadSubmissionScreen_InvalidCountryZip_Error"
                    is CarLeadSubmissionDataException.InvalidCountryLocationException -> "consumerapp_LeadSubmissionScreen_InvalidCountryLocation_Error"
                    is CarLeadSubmissionDataException.UnableToDetermineLocationException -> "consumerapp_LeadSubmissionScreen_LocationNotDetermined_Error"
                    is NoInternetException -> throw it
                    is GenericErrorException -> throw it
                    else -> throw IllegalStateException("Error isn't handled")
                }
                Single.just(PostCodeFieldStateModel(true, errorMessage))
            })
    }

    private fun validateEmail(email: String): Single<EmailFieldState> {
        return emailValidationUseCase.validate(email)
            .flatMap(Function {
                // An email that is invalid without an exception is flagged with a null message, so
                // combineValidations can produce an error with no message text.
                Single.just(EmailFieldState(!it.isValid, null))
            })
            .compose(rxTransformer.singleOnIo())
            .onErrorResumeNext(Function {
                // Only the missing and malformed email exceptions become field states; any other
                // error fails the Single as an IllegalStateException.
                val errorMessage = when (it) {
                    is EmailValidationException.MissingEmailFieldException -> "consumerapp_LeadSubmissionScreen_MissingFields_Error"
                    is EmailValidationException.MalformedEmailFieldException -> "consumerapp_LeadSubmissionScreen_InvalidMail_Error"
                    else -> throw IllegalStateException("Error isn't handled")
                }
                Single.just(EmailFieldState(true, errorMessage))
            })
    }

    /**
     * The postcode message takes priority. For example, a missing postcode with a malformed email
     * gives the MissingFields key, and a valid postcode with a malformed email gives the
     * InvalidMail key.
     */
    private fun combineValidations() = BiFunction { postCodeFieldState: PostCodeFieldStateModel, emailFieldState: EmailFieldState ->
        var errorMessage: String? = null
        if (postCodeFieldState.hasFieldError) {
            errorMessage = postCodeFieldState.fieldErrorMessage
        } else if (!postCodeFieldState.hasFieldError && emailFieldState.hasFieldError) {
            errorMessage = emailFieldState.fieldErrorMessage
        }
        LeadFieldValidationUiModel(emailFieldState.hasFieldError, postCodeFieldState.hasFieldError, errorMessage)
    }

    /**
     * Shows ContinueEvent on subscribe and maps the combined result to one event. It submits only
     * when both fields are clean. Each call reads carLead at call time, so edits made afterwards
     * are not included.
     */
    fun validateFields() {
        disposables.add(
            Single.zip(
                validatePostCode(carLead.zipCode),
                validateEmail(carLead.email),
                combineValidations()
            )
                .doOnSubscribe({
                    viewState.value = FormEvent.ContinueEvent
                })
                .doOnSuccess({
                    val isPostCodeValid = !it.isPostCodeFieldInErrorState
                    val isEmailValid = !it.isEmailFieldInErrorState
                    when {
                        // With both fields invalid, MessageError carries the postcode message,
                        // because combineValidations chose it.
                        !isPostCodeValid && !isEmailValid -> viewState.value = FormEvent.MessageError(it.fieldErrorMessage)
                        !isEmailValid -> viewState.value = FormEvent.ReasonMessage(it.fieldErrorMessage)
                        !isPostCodeValid -> viewState.value = FormEvent.WarningMessage(it.fieldErrorMessage)
                        else -> viewState.value = FormEvent.ClearEvent
                    }
                })
                .subscribe(
                    {
                        // This is the same condition that produced ClearEvent above, so submission
                        // follows only a cleared form.
                        if (!it.isEmailFieldInErrorState && !it.isPostCodeFieldInErrorState) {
                            submitLead()
                        }
                    },
                    {
                        // A failure of either validation fails the whole zip and reaches this
                        // handler, including the no-internet and generic errors rethrown by
                        // validatePostCode.
                        reportError(it)
                        logMessage("Lead submission failed")
                    }
                )
        )
    }

    private fun submitLead() {
        // If contact data is incomplete or the address does not validate, nothing is submitted and
        // no event is emitted. A typed postcode therefore needs the location validator to have
        // returned an address.
        if (carLead.isContactFilled && address.validate().isValid) {
            val submitOp = submitCarLeadUseCase.submitCar(carLead, address)
                .compose(rxTransformer.singleOnIo())

            // The first positional argument of subscribeBy is onError and the second is onSuccess.
            disposables.add(submitOp.subscribeBy({ reportError(it) },
                { submittedLead ->
                    viewState.value = FormEvent.CancelEvent
                    trackCarLead(submittedLead)
                    // After a successful submit the wizard state is reset, before navigating to
                    // the review with no appointment.
                    loadCreationSteps()
                    navigator.dispatch(
                        NavigationEvent2.OpenOnlineCarReview(BookingState.NoAppointment(submittedLead), UserFlow.EvaluationScreen, false)
                    )
                }))
        }
    }

    /**
     * ErrorDispatcher decides whether the callback runs. When it does, the errorSubtitle of the
     * object it receives is shown as an ErrorEvent.
     */
    private fun reportError(it: Throwable) {
        ErrorDispatcher.dispatch(it) {
            viewState.value = FormEvent.ErrorEvent(it.errorSubtitle)
        }
    }

    private fun trackCarLead(submittedLead: CarLead) {
        // The first lead the user creates logs UniqueLeadCreatedEvent, and later ones log
        // LeadCreated. Both carry the car detail hash as label.
        logUserEvent(
            if (submittedLead.firstCarLeadCreated) UniqueLeadCreatedEvent else LeadCreated,
            listOf(TrackingItem(Label, submittedLead.carDetail.hash))
        )
    }

    private fun loadCreationSteps() {
        // Resets the lead through the use case on the transformer's schedulers. Its success value
        // is not used.
        val op = manageLeadCreationStepsUseCase.resetLead().compose(rxTransformer.singleOnIo())
        disposables.add(op.subscribeBy(onError = {
            // failures of the reset are ignored
        }))
    }
}
