/*
 * Drives a call-me-back screen where the user picks an appointment time and enters a phone number
 * for a car, then sends a callback request. handleConfig must run first: it stores carHash,
 * publishes the car info through viewState, and starts loading the saved contact data into
 * lastSubmittedForm. The user's choices build up in draftForm. submitPhoneNumber validates the
 * appointment time and phone number together, publishes the outcome through formResult and, on
 * success, submits through the interactor, moving viewState through Loading to Success or Error.
 * After a successful request the saved contact data is rewritten with the submitted country code
 * and phone number, and an analytics event tagged with carHash is logged.
 */
package com.brisavia.consumerapp.ui.callMeBack

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.CallMeBackAppointmentCreatedEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.domain.factory.BlankValidationType
import com.brisavia.consumerapp.domain.factory.InvalidValueType
import com.brisavia.consumerapp.domain.factory.ValidType
import com.brisavia.consumerapp.domain.factory.ValidationField
import com.brisavia.consumerapp.domain.factory.ValidationFieldType
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator
import com.brisavia.consumerapp.domain.factory.ValidationResult
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.formatCarDetail
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter
import com.brisavia.consumerapp.factory.session.CallMeBackInteractor
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.callMeBack.form.CallMeBackFormData
import com.brisavia.consumerapp.ui.callMeBack.form.CallMeBackFormUiModel
import com.brisavia.consumerapp.ui.callMeBack.form.CallMeBackState
import com.brisavia.consumerapp.ui.callMeBack.form.CarInfoUiModel
import com.brisavia.consumerapp.ui.callMeBack.form.InvalidFormField
import com.brisavia.consumerapp.ui.callMeBack.form.PhoneNumberData
import com.brisavia.consumerapp.ui.callMeBack.form.ValidationResultsUiModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.image.toImageUrl
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date

/**
 * Screen state goes out through viewStateData, while validation feedback for a phone submission
 * goes separately through formResultData, so each of the two LiveData streams changes on its own.
 */
class CallMeBackViewModel(
    private val submitCallMeBackRequestUseCase: CallMeBackInteractor,
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    override val eventTracker: AnalyticsManager,
    private val requestFormDelegate: RequestFormPresenter,
    private val localUserInputValidator: ValidationFieldValidator,
    private val a1Crashlytics: CrashReporter,
    private val dateFormatter: DateFormatter,
    private val mileageFormatter: DistanceFormatter
) : ToolbarViewModel() {

    /**
     * Only this class writes this backing LiveData, and callers observe the read-only viewState.
     * Values are set with setValue, which LiveData requires on the main thread.
     */
    private val viewStateData = MutableLiveData<CallMeBackFormUiModel>()
    private val formResultData = MutableLiveData<ValidationResultsUiModel>()

    /**
     * Only handleConfig sets this, so reading it before then, as openDateTimePicker and submitForm
     * do, throws UninitializedPropertyAccessException.
     */
    private lateinit var carHash: String

    /**
     * Holds the contact data on record, filled from the stored request form. isFormChanged
     * compares the current input against it to decide whether confirmPhoneNumber moves to
     * Submitted.
     */
    private var lastSubmittedForm: CallMeBackFormData = CallMeBackFormData()
    /**
     * Collects the user's current choices: the country code, the appointment time and, once
     * validation passes, the phone number.
     */
    private var draftForm: CallMeBackFormData = CallMeBackFormData()

    val viewState: LiveData<CallMeBackFormUiModel>
        get() = viewStateData

    val formResult: LiveData<ValidationResultsUiModel>
        get() = formResultData

    /**
     * Returns Unit, the value of the final let block. A non-positive builtYear becomes an empty
     * string, which joinNonEmpty then drops, so builtYear 0 with mainType "X" gives just "X".
     */
    fun handleConfig(carLeadEntity: BookingState) = carLeadEntity.car.run {
        carHash = carDetail.hash

        CarInfoUiModel(
            imageUrl = carDetail.manufacturerCode.toImageUrl(ImageSize.LARGE),
            carTitle = joinNonEmpty(carDetail.formatCarDetail(), carDetail.subType),
            builtAndMainTypeText = joinNonEmpty(
                positiveIntToString(carDetail.builtYear),
                carDetail.mainType
            ),
            mileageText = mileageFormatter.formatDistance(carDetail.mileage)
        ).let { carInfoModel ->
            CallMeBackState.CarInfoLoaded(carInfoModel)
                .let { state -> viewStateData.value = CallMeBackFormUiModel(state) }
            setTitle("consumerapp_CallMeBack_ScreenTitle")
            // Starts an asynchronous load whose result later replaces the CarInfoLoaded state with
            // UserDataLoaded.
            loadSavedUserInfo()
        }
    }

    fun selectCountryCode(countryCode: String) {
        // Builds a fresh PhoneNumberData that holds only the country code, so any phone number
        // already in draftForm is replaced by the PhoneNumberData default rather than kept.
        draftForm = draftForm.copy(
            phoneNumberData = PhoneNumberData(countryCode = countryCode)
        )
    }

    /**
     * Validates the trimmed number together with draftForm's appointment time, so both fields pass
     * or fail in one call.
     */
    fun submitPhoneNumber(rawPhoneNumber: String) = rawPhoneNumber.trim().let { trimmed ->
        buildValidationRules(trimmed)
            .let { rules -> localUserInputValidator.validate(rules) }
            .let { validationResult ->
                when {
                    // Every result must be ValidType, and a single blank or invalid field sends
                    // the whole form to the error branch.
                    validationResult.all { it.type == ValidType } -> {
                        PhoneNumberData(
                            phoneNumber = trimmed,
                            countryCode = draftForm.phoneNumberData.countryCode
                        ).run {
                            draftForm = draftForm.copy(phoneNumberData = this)
                            // success is published before the request starts, and the request's
                            // own outcome arrives later through viewState.
                            formResultData.value = ValidationResultsUiModel(success = true)
                            // submitForm does nothing and posts no state when
                            // draftForm.appointmentTime is null.
                            submitForm(draftForm)
                        }
                    }
                    else -> {
                        // The message follows the precedence in resolveErrorMessage, while
                        // invalidFormFields marks each failing field, so both fields can be
                        // flagged even though only one message is shown.
                        formResultData.value = ValidationResultsUiModel(
                            errorMessage = resolveErrorMessage(validationResult),
                            invalidFormFields = toFieldErrorModels(validationResult),
                            success = false
                        )
                    }
                }
            }
    }

    fun selectDateTime(selectedTime: Date) {
        // Only the draft changes here; nothing is sent until submitPhoneNumber succeeds.
        draftForm = draftForm.copy(appointmentTime = selectedTime)
        postState(
            CallMeBackFormUiModel(
                CallMeBackState.AppointmentSelected(
                    time = dateFormatter.formatDate(selectedTime, "dd MMMM HH:mm", true)
                )
            )
        )
    }

    /**
     * Only decides whether the screen moves to Submitted or Closed and sends no request itself.
     */
    fun confirmPhoneNumber(rawPhoneNumber: String) = rawPhoneNumber.trim().let { trimmed ->
        CallMeBackFormData(
            phoneNumberData = PhoneNumberData(
                phoneNumber = trimmed,
                countryCode = draftForm.phoneNumberData.countryCode
            )
        ).let { newForm ->
            isFormChanged(trimmed, draftForm.appointmentTime).let { shouldSubmit ->
                when {
                    // isFilled is checked on a form that holds just the phone data, with
                    // appointmentTime left at its default. shouldSubmit is true when the phone
                    // number, country code or draft date differ from lastSubmittedForm.
                    newForm.isFilled() && shouldSubmit -> CallMeBackFormUiModel(CallMeBackState.Submitted)
                    else -> CallMeBackFormUiModel(CallMeBackState.Closed)
                }
            }
        }.let { postState(it) }
    }

    /**
     * Compares against lastSubmittedForm with !=, so the result rests on the equals of
     * CallMeBackFormData. The country code is always taken from draftForm.
     */
    private fun isFormChanged(phoneNumber: String, selectDate: Date?) =
        lastSubmittedForm != CallMeBackFormData(
            appointmentTime = selectDate,
            phoneNumberData = PhoneNumberData(
                phoneNumber = phoneNumber,
                countryCode = draftForm.phoneNumberData.countryCode
            )
        )

    /**
     * Closed is also the state confirmPhoneNumber posts when nothing needs submitting.
     */
    fun resetViewState() {
        postState(CallMeBackFormUiModel(CallMeBackState.Closed))
    }

    fun showDisabledState() {
        postState(CallMeBackFormUiModel(CallMeBackState.Initial))
    }

    /**
     * Needs handleConfig to have run, since carHash is lateinit. The current draft appointment,
     * which may be null, is passed to the picker together with the header string keys.
     */
    fun openDateTimePicker() {
        navigator.dispatch(
            NavigationEvent2.OpenDatePicker(
                DateTimePickerConfig(
                    screenTitle = "consumerapp_CallMeBack_ScreenTitle",
                    selectDayHeader = "consumerapp_CallMeBack_SelectDay_Header",
                    selectTimeHeader = "consumerapp_CallMeBack_SelectTime_Header",
                    screenType = 1,
                    carHash = carHash,
                    appointmentDate = draftForm.appointmentTime
                )
            )
        )
    }

    /**
     * Replaces the current state rather than merging into it, so observers see only the latest
     * CallMeBackFormUiModel.
     */
    private fun postState(state: CallMeBackFormUiModel) {
        viewStateData.value = state
    }

    /**
     * A blank stored country code falls back to the dial code of countriesData.selectedCountry. On
     * success the stored phone data seeds lastSubmittedForm and the whole request form goes to the
     * view. On failure only a log line is written, and viewState keeps CarInfoLoaded.
     */
    private fun loadSavedUserInfo() {
        requestFormDelegate.loadRequestForm()
            .compose(rxTransformer.singleOnIo())
            .subscribe(
                { requestForm ->
                    val countryCode = if (requestForm.phoneNumberData.countryCode.isNotBlank())
                        requestForm.phoneNumberData.countryCode
                    else
                        requestForm.countriesData.selectedCountry.dialCode

                    val phoneNumber = requestForm.phoneNumberData.phoneNumber
                    // copy keeps the existing appointmentTime of lastSubmittedForm and replaces
                    // only the phone data.
                    lastSubmittedForm = lastSubmittedForm.copy(
                        phoneNumberData = PhoneNumberData(
                            phoneNumber = phoneNumber,
                            countryCode = countryCode
                        )
                    )
                    viewStateData.value = CallMeBackFormUiModel(
                        CallMeBackState.UserDataLoaded(requestForm)
                    )
                },
                { e -> a1Crashlytics.log("Failed to retrieve user data due to${e.localizedMessage}") }
            ).let { disposables.add(it) }
    }

    /**
     * Runs only when form.appointmentTime is set. The request uses fullNumber, while the separate
     * phoneNumber and countryCode are what get saved afterwards. A failure posts Error with the
     * server-error key; completion saves the contact data, logs the event and then posts Success.
     */
    private fun submitForm(form: CallMeBackFormData) {
        val phoneNumber = form.phoneNumberData.fullNumber

        form.appointmentTime?.let { appointmentTime ->
            submitCallMeBackRequestUseCase.submitCallMeBack(
                carHash = carHash,
                time = appointmentTime,
                phoneNumber = phoneNumber
            ).compose(rxTransformer.completableOnIo())
                .doOnSubscribe {
                    // Loading is posted as soon as the subscription starts, ahead of any result.
                    postState(CallMeBackFormUiModel(CallMeBackState.Loading))
                }.subscribeBy(
                    onError = {
                        postState(
                            CallMeBackFormUiModel(CallMeBackState.Error("consumerapp_ContactFormScreen_ServerError"))
                        )
                    },
                    onComplete = {
                        updateSavedUserInfo(form)
                        logUserEvent(
                            event = CallMeBackAppointmentCreatedEvent,
                            trackingItems = listOf(
                                TrackingItem(
                                    key = Label,
                                    value = carHash
                                )
                            )
                        )
                        postState(
                            CallMeBackFormUiModel(CallMeBackState.Success)
                        )
                    }
                ).let { disposables.add(it) }
        }
    }

    /**
     * Reloads the stored form so that name and email are written back unchanged, while country
     * code and phone number come from the submitted form. If the load fails, the error is only
     * logged and nothing is saved.
     */
    private fun updateSavedUserInfo(callMeBackForm: CallMeBackFormData) {
        requestFormDelegate.loadRequestForm()
            .compose(rxTransformer.singleOnIo())
            .subscribeBy(onError = { e ->
                a1Crashlytics.log("Failed to update user data due to${e.localizedMessage}")
            }, onSuccess = { requestForm ->
                requestFormDelegate.saveUserData(
                    name = requestForm.name,
                    email = requestForm.email,
                    countryCode = callMeBackForm.phoneNumberData.countryCode,
                    phoneNumber = callMeBackForm.phoneNumberData.phoneNumber
                )
            }).let { disposables.add(it) }
    }

    /**
     * The priorities put the date before the phone: date 1, phone 2.
     */
    private fun buildValidationRules(phoneNumber: String): List<ValidationField<*>> {
        val dateField = ValidationField(
            value = draftForm.appointmentTime,
            type = ValidationFieldType.DateType,
            priority = 1
        )
        val phoneField = ValidationField(
            value = phoneNumber,
            type = ValidationFieldType.PhoneType,
            priority = 2
        )
        return listOf(
            dateField,
            phoneField
        )
    }

    /**
     * Picks one message key in a fixed order: both fields blank, then the first blank field, then
     * the first invalid field, otherwise empty. For example, NullDate with InvalidPhone yields the
     * missing date-time key, because any blank field outranks an invalid one.
     */
    private fun resolveErrorMessage(validationResult: List<ValidationResult>): String {
        // Sorted by ascending priority, so first() is the blank result with the lowest priority
        // value.
        val blankFields = validationResult.sortedWith(ValidationOrderComparator())
            .filter { it.type is BlankValidationType }
        val hasBlankFields: Boolean = blankFields.isNotEmpty()
        // True only when both NullDate and BlankPhone appear, whatever their order and even if
        // either is repeated.
        val hasBlankField1 = blankFields.map { it.type as BlankValidationType }
            .containsAll(arrayListOf(BlankValidationType.NullDate, BlankValidationType.BlankPhone))

        val invalidFields = validationResult.sortedWith(FieldOrderComparator())
            .filter { it.type is InvalidValueType }
        //logic handling strict ordering of error messages for blank/invalid fields
        val hasInvalidFields: Boolean = invalidFields.isNotEmpty()

        val errorMessage = when {
            hasBlankField1 -> "consumerapp_CallMeBack_MissingData_Error"
            hasBlankFields -> {
                // A blank type other than these two yields an empty message.
                when (blankFields.first().type) {
                    is BlankValidationType.NullDate -> "consumerapp_CallMeBack_MissingDateTime_Error"
                    is BlankValidationType.BlankPhone -> "consumerapp_CallMeBack_MissingPhoneNumber_Error"
                    else -> ""
                }
            }
            hasInvalidFields -> {
                when (invalidFields.first().type) {
                    InvalidValueType.PastDate -> "consumerapp_TestDrive_WrongTime_ErrorMessage"
                    InvalidValueType.InvalidPhone -> "consumerapp_ContactFormScreen_WrongPhone_ErrorMessage"
                    else -> ""
                }
            }
            else -> ""
        }
        return errorMessage
    }

    /**
     * Keeps every non-valid result in priority order. NullDate and PastDate map to the appointment
     * field, and every other failure type maps to the phone field, so two failures on one field
     * give two entries for that field.
     */
    private fun toFieldErrorModels(validationResult: List<ValidationResult>): List<InvalidFormField> {
        return validationResult.sortedWith(ResultOrderComparator<ValidationResult>())
            .filter { it.type != ValidType }
            .map {
                when (it.type) {
                    BlankValidationType.NullDate, InvalidValueType.PastDate -> {
                        InvalidFormField.InvalidAppointmentTime
                    }
                    else -> {
                        InvalidFormField.InvalidPhoneNumber
                    }
                }
            }
    }


    /**
     * Orders results by ascending priority. The unchecked cast throws ClassCastException if the
     * comparator is applied to anything other than ValidationResult.
     */
    private class ValidationOrderComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as ValidationResult).priority, (b as ValidationResult).priority)
        }
    }

    /**
     * Uses the same priority ordering as ValidationOrderComparator, here for the invalid-field
     * list.
     */
    private class FieldOrderComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues((a as ValidationResult).priority, (b as ValidationResult).priority)
        }
    }

    /**
     * Uses the same priority ordering again, here for toFieldErrorModels.
     */
    private class ResultOrderComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues((a as ValidationResult).priority, (b as ValidationResult).priority)
    }

    /**
     * Drops empty parts before joining, so ("A", "") gives "A" and ("A", "B") gives "A - B", with
     * no dangling separator.
     */
    private fun joinNonEmpty(vararg strings: String) = strings
        .filter { it.isNotEmpty() }
        .joinToString(separator = " - ")

    /**
     * Zero and negative values become empty strings so that joinNonEmpty leaves them out.
     */
    private fun positiveIntToString(value: Int) = when {
        value > 0 -> value.toString()
        else -> ""
    }
}
