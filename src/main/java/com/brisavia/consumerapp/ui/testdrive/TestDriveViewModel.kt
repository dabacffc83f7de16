/*
 * Runs the test-drive request form: it keeps a draft enquiry, checks the trimmed user input and
 * sends it through the enquiry use case. handleConfig has to run first. It resets the draft with
 * the advertisement id, posts the title and car-name message, and starts an asynchronous load of
 * saved user details that fills the draft's name, email and phone. Time selection, country code,
 * submit and leave actions then update the draft and publish TestDriveFormUiModel states through
 * one LiveData, while field-check outcomes go through a second one. After a successful send, the
 * typed name, email and phone are saved through the request-form presenter for next time.
 */
package com.brisavia.consumerapp.ui.testdrive

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.TestDriveBackClickEvent
import com.brisavia.consumerapp.data.analytics.events.TestDriveSubmitClickEvent
import com.brisavia.consumerapp.data.enquiry.MerchantTestDriveEnquiry
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.errors.MultipleErrorException
import com.brisavia.consumerapp.domain.errors.TimeValidationException
import com.brisavia.consumerapp.domain.factory.BlankValidationType
import com.brisavia.consumerapp.domain.factory.InvalidValueType
import com.brisavia.consumerapp.domain.factory.ValidType
import com.brisavia.consumerapp.domain.factory.ValidationField
import com.brisavia.consumerapp.domain.factory.ValidationFieldType
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator
import com.brisavia.consumerapp.domain.factory.ValidationResult
import com.brisavia.consumerapp.domain.testdrive.TestDriveCarData
import com.brisavia.consumerapp.feature.requestform.EnquiryUseCase
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.testdrive.form.FormField.AppointmentTimeField
import com.brisavia.consumerapp.ui.testdrive.form.FormField.EmailField
import com.brisavia.consumerapp.ui.testdrive.form.FormField
import com.brisavia.consumerapp.ui.testdrive.form.FormField.MessageField
import com.brisavia.consumerapp.ui.testdrive.form.FormField.NameField
import com.brisavia.consumerapp.ui.testdrive.form.PhoneNumberData
import com.brisavia.consumerapp.ui.testdrive.form.FormField.PhoneNumberField
import com.brisavia.consumerapp.ui.testdrive.form.TestDriveData
import com.brisavia.consumerapp.ui.testdrive.form.TestDriveFormUiModel
import com.brisavia.consumerapp.ui.testdrive.form.TestDriveState
import com.brisavia.consumerapp.ui.testdrive.form.ValidationResultsUiModel
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date

class TestDriveViewModel(
        private val enquiryUseCase: EnquiryUseCase,
        override val rxTransformer: RxTransformer,
        override val navigator: NavigationManager,
        private val requestFormDelegate: RequestFormPresenter,
        private val localUserInputValidator: ValidationFieldValidator,
        private val translationManager: TranslationManager,
        private val a1Crashlytics: CrashReporter,
        private val dateFormatter: DateFormatter
) : ToolbarViewModel() {

    /**
     * Carries every screen state through a single stream; each new value replaces the previous
     * one, so a late observer only sees the latest state.
     */
    private val viewStateStore = MutableLiveData<TestDriveFormUiModel>()
    /**
     * Holds the local field-check outcome for the form, apart from the send states in
     * viewStateStore.
     */
    private val validationResultsStore = MutableLiveData<ValidationResultsUiModel>()
    /**
     * Baseline that hasUnsavedChanges compares against; in this class it only ever gets its
     * message set, by applyCarName.
     */
    private var savedEnquiry = TestDriveData()
    /**
     * Working copy of the enquiry. It collects the ad id, saved user details, country code,
     * appointment time and, once validation passes, the typed fields; sendEnquiry reads from it.
     */
    private var draftEnquiry = TestDriveData()

    fun getViewState(): LiveData<TestDriveFormUiModel> = viewStateStore

    fun getValidationResults(): LiveData<ValidationResultsUiModel> = validationResultsStore

    fun handleConfig(testDriveCarData: TestDriveCarData) {

        // Replaces the whole draft, so a country code or time set before this call is lost;
        // setCountryCode and setSelectedTime belong after it.
        draftEnquiry = TestDriveData(advertisementId = testDriveCarData.advertisementId)
        setTitle(translationManager.translate("consumerapp_TestDrive_ScreenTitle"))
        applyCarName(testDriveCarData.carInfoTitle)
        // Completes later; its result overwrites name, email and the whole phone data in the
        // draft, including a country code set in between.
        fetchSavedUserInfo()
    }

    fun setCountryCode(countryCode: String) {
        // Only countryCode is passed, so the other PhoneNumberData fields take their constructor
        // defaults; validateForm and submitEnquiry later rebuild it from the typed number plus
        // this code.
        draftEnquiry = draftEnquiry.copy(phoneNumberData = PhoneNumberData(countryCode = countryCode))
    }

    fun validateForm(
            rawName: String,
            rawEmail: String,
            rawPhoneNumber: String,
            rawMessage: String
    ) {
        logUserEvent(TestDriveSubmitClickEvent)
        // Trimming before validation means input made only of spaces reaches the validator as an
        // empty string.
        val name = rawName.trim()
        val email = rawEmail.trim()
        val phone = rawPhoneNumber.trim()
        val message = rawMessage.trim()
        val validationFields = buildValidationFields(phone, email, name, message)

        val validationResults = localUserInputValidator.validate(validationFields)

        // One non-valid result sends the form down the error branch, and then nothing is sent.
        if (validationResults.all { it.type == ValidType }) {
            // The number comes from the typed text, while the country code stays as held in the
            // draft.
            val phoneNumberData = PhoneNumberData(phone, draftEnquiry.phoneNumberData.countryCode)
            draftEnquiry = draftEnquiry.copy(
                    name = name,
                    email = email,
                    phoneNumberData = phoneNumberData,
                    message = message
            )

            // Success is published before the request starts; the send outcome arrives later
            // through viewStateStore.
            validationResultsStore.value = ValidationResultsUiModel(success = true)
            sendEnquiry(draftEnquiry)
        } else {
            // With a blank name and a malformed email, the message is the name-missing key and the
            // field list holds NameField then EmailField, ordered by priority.
            validationResultsStore.value = ValidationResultsUiModel(
                    errorMessage = getValidationErrorMessage(validationResults),
                    invalidFormFields = buildErrorItems(validationResults),
                    success = false
            )
        }
    }

    fun setSelectedTime(selectedTime: Date) {
        // The time is kept in the draft and only checked when validateForm passes it as the
        // DateType field.
        draftEnquiry = draftEnquiry.copy(appointmentTime = selectedTime)
        // A Date at 14:30 on the fifth of March formats as "05 March 14:30", with the month name
        // localized.
        postState(
                TestDriveFormUiModel(TestDriveState.AppointmentSelectedState(dateFormatter.formatDate(selectedTime, "dd MMMM HH:mm", localized = true)))
        )
    }

    fun submitEnquiry(
            rawEmail: String,
            rawName: String,
            rawPhoneNumber: String,
            rawMessage: String
    ) {
        logUserEvent(TestDriveBackClickEvent)

        val name = rawName.trim()
        val email = rawEmail.trim()
        val phone = rawPhoneNumber.trim()
        val message = rawMessage.trim()

        val enquiryData = TestDriveData(
                name = name,
                email = email,
                phoneNumberData = PhoneNumberData(phone, draftEnquiry.phoneNumberData.countryCode),
                message = message
        )

        // Compares the trimmed input against savedEnquiry, so text that matches the baseline
        // counts as unchanged.
        val isDirty = hasUnsavedChanges(email, phone, name, message)

        // Loading is shown only when the form has content and differs from the baseline; otherwise
        // the form is dismissed. Nothing is sent from this method.
        val formState = if (enquiryData.hasContent() && isDirty) {
            TestDriveFormUiModel(TestDriveState.LoadingState)
        } else {
            TestDriveFormUiModel(TestDriveState.DismissedState)
        }

        postState(formState)
    }

    /**
     * Uses data-class equality. advertisementId and appointmentTime are not passed, so the
     * compared object holds their defaults, and a chosen time alone does not count as a change.
     */
    private fun hasUnsavedChanges(email: String, phone: String, name: String, message: String): Boolean =
            savedEnquiry != TestDriveData(
                    name = name,
                    email = email,
                    phoneNumberData = PhoneNumberData(phone, draftEnquiry.phoneNumberData.countryCode),
                    message = message
            )

    fun showInitialState() {
        postState(TestDriveFormUiModel(TestDriveState.DismissedState))
    }

    fun showEmptyState() {
        postState(TestDriveFormUiModel(TestDriveState.SubmittedState))
    }

    fun openDateTimePicker() {
        // The header values are translation keys passed untranslated; appointmentDate is null when
        // no time has been chosen yet.
        navigator.dispatch(
                NavigationEvent2.OpenDatePicker(
                        DateTimePickerConfig(
                                screenTitle = "consumerapp_TestDrive_ScreenTitle",
                                selectDayHeader = "consumerapp_PickDate_Title",
                                selectTimeHeader = "consumerapp_SetTime_Title",
                                screenType = 0,
                                appointmentDate = draftEnquiry.appointmentTime

                        )
                )
        )
    }

    private fun applyCarName(carName: String) {
        var name = ""
        // isNotBlank treats a name made only of spaces as missing, so the missing-car-name
        // placeholder is used.
        if (carName.isNotBlank()) {
            name = translateCarName(carName)
        } else {
            name = translationManager.translate("consumerapp_TestDrive_TextField_Placeholder_MissingCarName")
        }

        // Only fills an empty baseline message, so the first car name applied stays the baseline.
        if (savedEnquiry.message.isBlank()) {
            savedEnquiry = savedEnquiry.copy(message = name)
        }
        postState(TestDriveFormUiModel(TestDriveState.SubmitMessageAvailableState(name)))
    }

    private fun postState(state: TestDriveFormUiModel) {
        // Assigns value directly, which LiveData allows only on the main thread.
        viewStateStore.value = state
    }

    private fun fetchSavedUserInfo() {
        // The subscription is kept in the inherited disposables container.
        disposables.add(
                requestFormDelegate.loadRequestForm()
                        .compose(rxTransformer.singleOnIo())
                        .subscribe(
                                { savedUserInfo ->
                                    // Fall back to the default country when no country code was saved
                                    val phoneNumberCountryCode = if (savedUserInfo.phoneNumberData.countryCode.isNotBlank()) {
                                        savedUserInfo.phoneNumberData.countryCode
                                    } else {
                                        savedUserInfo.countriesData.selectedCountry.dialCode
                                    }
                                    // copy keeps advertisementId and appointmentTime from
                                    // handleConfig and only replaces the user details.
                                    draftEnquiry = draftEnquiry.copy(
                                            name = savedUserInfo.name,
                                            email = savedUserInfo.email,
                                            phoneNumberData = PhoneNumberData(
                                                    savedUserInfo.phoneNumberData.phoneNumber,
                                                    phoneNumberCountryCode
                                            )
                                    )
                                    // Hands the whole saved record to the view, which fills the
                                    // fields from it.
                                    viewStateStore.value = TestDriveFormUiModel(TestDriveState.UserDataLoadedState(savedUserInfo))
                                },
                                { throwable ->
                                    a1Crashlytics.log("Failed to retrieve user data due to" + throwable.localizedMessage)
                                }
                        ))
    }

    private fun sendEnquiry(enquiryData: TestDriveData) {
        // Formats the appointment with a date-T-time pattern; a null time becomes an empty string
        // rather than failing.
        val time = enquiryData.appointmentTime?.let { dateFormatter.formatDate(it, "yyyy-MM-dd'T'HH:mm:ssZZZZZ") } ?: ""
        // On subscribe one state is posted. On completion the sent name, email and phone are saved
        // for later forms and a second state is posted. Any error goes to handleError.
        disposables.add(enquiryUseCase.sendEnquiry(
                MerchantTestDriveEnquiry(
                        adId = enquiryData.advertisementId,
                        email = enquiryData.email,
                        locale = "es",
                        message = enquiryData.message,
                        name = enquiryData.name,
                        phone = enquiryData.phoneNumberData.getFullNumber(),
                        time = time
                )
        )
                .compose(rxTransformer.completableOnIo())
                .doOnSubscribe { postState(TestDriveFormUiModel(TestDriveState.InitialState)) }
                .subscribeBy(
                        onError = { errorThrowable ->
                            handleError(errorThrowable)
                        },
                        onComplete = {
                            requestFormDelegate.saveUserData(
                                    enquiryData.name,
                                    enquiryData.email,
                                    enquiryData.phoneNumberData.countryCode,
                                    enquiryData.phoneNumberData.phoneNumber
                            )
                            postState(TestDriveFormUiModel(TestDriveState.SubmittingState))
                        }
                ))
    }

    /**
     * The third argument is a priority: date 1, name 2, email 3, phone 4, message 5. Lower numbers
     * are sorted first in the error handling below.
     */
    private fun buildValidationFields(phone: String, email: String, name: String, message: String): List<ValidationField<*>> =
            listOf(
                    ValidationField(draftEnquiry.appointmentTime, ValidationFieldType.DateType, 1),
                    ValidationField(phone, ValidationFieldType.PhoneType, 4),
                    ValidationField(email, ValidationFieldType.EmailType, 3),
                    ValidationField(name, ValidationFieldType.NameType, 2),
                    ValidationField(message, ValidationFieldType.TextType, 5)
            )

    private fun getValidationErrorMessage(validationResults: List<ValidationResult>): String {
        // Sorting before filtering keeps the lowest priority first, so first() picks the
        // highest-ranked blank field.
        val blankErrors = validationResults.sortedBy { it.priority }.filter { it.type is BlankValidationType }
        val hasBlankError = blankErrors.isNotEmpty()

        val invalidErrors = validationResults.sortedBy { it.priority }.filter { it.type is InvalidValueType }
        val hasInvalidError = invalidErrors.isNotEmpty()


        // Any blank error wins over any invalid one whatever the priorities: a blank phone (4)
        // with a past date (1) yields the phone-missing key. The result is a key, not translated
        // text.
        return when {
            hasBlankError -> {
                // Blank subtypes not listed here fall to an empty string.
                when (blankErrors.first().type) {
                    is BlankValidationType.NullDate -> "consumerapp_ContactFormScreen_DateMissingError"
                    is BlankValidationType.BlankText -> "consumerapp_ContactFormScreen_MessageMissingError"
                    is BlankValidationType.BlankName -> "consumerapp_ContactFormScreen_NameMissingError"
                    is BlankValidationType.BlankEmail -> "consumerapp_ContactFormScreen_MailMissingError"
                    is BlankValidationType.BlankPhone -> "consumerapp_ContactFormScreen_PhoneMissingError"
                    else -> ""
                }
            }
            hasInvalidError -> {
                // Only date, email and phone have invalid-value keys; any other invalid type gives
                // an empty string.
                when (invalidErrors.first().type) {
                    InvalidValueType.PastDate -> "consumerapp_TestDrive_WrongTime_ErrorMessage"
                    InvalidValueType.InvalidEmail -> "consumerapp_ContactFormScreen_WrongMail_ErrorMessage"
                    InvalidValueType.InvalidPhone -> "consumerapp_ContactFormScreen_WrongPhone_ErrorMessage"
                    else -> ""
                }
            }
            else -> ""
        }
    }

    private fun buildErrorItems(validationResults: List<ValidationResult>): List<FormField> =
            validationResults.sortedBy { it.priority }.filter { it.type != ValidType }.map {
                when (it.type) {
                    BlankValidationType.NullDate -> AppointmentTimeField
                    BlankValidationType.BlankName -> NameField
                    BlankValidationType.BlankText -> MessageField
                    BlankValidationType.BlankEmail -> EmailField
                    BlankValidationType.BlankPhone -> PhoneNumberField
                    InvalidValueType.InvalidEmail -> EmailField
                    InvalidValueType.InvalidPhone -> PhoneNumberField
                    InvalidValueType.PastDate -> AppointmentTimeField
                    else -> {
                        // Any result type not matched above is shown on the message field.
                        MessageField
                    }
                }
            }

    private fun handleError(throwable: Throwable) {
        // Each nested exception of a MultipleErrorException is handled recursively and posts its
        // own state in turn, so the last one posted is what the view keeps.
        when (throwable) {
            is MultipleErrorException -> {
                throwable.exceptions.map {
                    handleError(it)
                }
            }

            is EmailValidationException.MalformedEmailFieldException ->
                postState(TestDriveFormUiModel(TestDriveState.SubmitFailedState("consumerapp_ContactFormScreen_WrongMail_ErrorMessage")))
            is TimeValidationException.MalformedTimeFieldException ->
                postState(TestDriveFormUiModel(TestDriveState.NetworkErrorState("consumerapp_TestDrive_WrongTime_ErrorMessage")))

            else -> postState(TestDriveFormUiModel(TestDriveState.ValidationFailedState("consumerapp_ContactFormScreen_ServerError")))
        }

    }

    /**
     * Puts the car name in place of the %CarName% token in the translated placeholder.
     */
    private fun translateCarName(carName: String): String =
            translationManager.translateWithReplacement("consumerapp_TestDrive_TextField_Placeholder", "%CarName%", carName)
}
