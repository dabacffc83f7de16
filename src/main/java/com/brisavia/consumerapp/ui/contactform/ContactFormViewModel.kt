/*
 * Validates and sends a contact enquiry, and publishes screen and validation states through
 * LiveData. initialize must run first: it stores the prefill options, sets the title and loads
 * saved user details asynchronously into initialForm. validateForm compares live input against
 * initialForm to choose SendingState or CancelledState. submitForm trims and validates the four
 * fields locally. If every result is ValidType, it stores them in pendingForm and sends the
 * enquiry type chosen by options.type. Otherwise it publishes an error key and per-field statuses
 * on validationState.
 */
package com.brisavia.consumerapp.ui.contactform

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.enquiry.MerchantContactEnquiry
import com.brisavia.consumerapp.data.enquiry.MerchantFeedbackEnquiry
import com.brisavia.consumerapp.data.enquiry.PrivateContactEnquiry
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.errors.MultipleErrorException
import com.brisavia.consumerapp.domain.form.RequestFormUiModel
import com.brisavia.consumerapp.domain.factory.BlankValidationType
import com.brisavia.consumerapp.domain.factory.BlankValidationType.BlankEmail
import com.brisavia.consumerapp.domain.factory.BlankValidationType.BlankName
import com.brisavia.consumerapp.domain.factory.BlankValidationType.BlankPhone
import com.brisavia.consumerapp.domain.factory.BlankValidationType.BlankText
import com.brisavia.consumerapp.domain.factory.InvalidValueType
import com.brisavia.consumerapp.domain.factory.InvalidValueType.InvalidEmail
import com.brisavia.consumerapp.domain.factory.InvalidValueType.InvalidPhone
import com.brisavia.consumerapp.domain.factory.ValidType
import com.brisavia.consumerapp.domain.factory.ValidationField
import com.brisavia.consumerapp.domain.factory.ValidationFieldType.EmailType
import com.brisavia.consumerapp.domain.factory.ValidationFieldType.NameType
import com.brisavia.consumerapp.domain.factory.ValidationFieldType.PhoneType
import com.brisavia.consumerapp.domain.factory.ValidationFieldType.TextType
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator
import com.brisavia.consumerapp.domain.factory.ValidationResult
import com.brisavia.consumerapp.feature.requestform.EnquiryUseCase
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.contactform.model.ContactFormData
import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.CancelledState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.IdleState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.InitialState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.SendingState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.SubmitErrorState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.SubmittedState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.SuccessState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState.ValidationErrorState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormStatus
import com.brisavia.consumerapp.ui.contactform.model.ContactFormUiModel
import com.brisavia.consumerapp.ui.contactform.model.ContactType.CallbackContactType
import com.brisavia.consumerapp.ui.contactform.model.ContactType.ChatContactType
import com.brisavia.consumerapp.ui.contactform.model.ContactType.EmailContactType
import com.brisavia.consumerapp.ui.contactform.model.ContactType.PhoneContactType
import com.brisavia.consumerapp.ui.contactform.model.ContactType.PostContactType
import com.brisavia.consumerapp.ui.contactform.model.ValidationResultsUiModel
import com.brisavia.consumerapp.ui.testdrive.form.PhoneNumberData
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Publishes two separate streams: formState carries the screen state, while validationState
 * carries only local validation outcomes from submitForm.
 */
class ContactFormViewModel(
    private val enquiryUseCase: EnquiryUseCase,
    private val requestFormDelegate: RequestFormPresenter,
    override val rxTransformer: RxTransformer,
    private val translationManager: TranslationManager,
    private val localUserInputValidator: ValidationFieldValidator,
    private val a1Crashlytics: CrashReporter
) : ToolbarViewModel() {

    private val formState = MutableLiveData<ContactFormUiModel>()
    private val validationState = MutableLiveData<ValidationResultsUiModel>()

    /**
     * Set by initialize; createSubmitRequest reads it, so submitting before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var options: ContactFormPrefill
    
    /**
     * Holds the country code from setCountryCode between calls, and after a fully valid submit
     * also the trimmed fields that get sent.
     */
    private var pendingForm = ContactFormData()
    /**
     * Baseline filled from saved user details; validateForm treats input equal to it as unchanged.
     */
    private var initialForm = ContactFormData()

    val validationFormState: LiveData<ValidationResultsUiModel>
        get() = validationState

    fun getFormState(): LiveData<ContactFormUiModel> {
        return formState
    }

    /**
     * Resetting pendingForm drops any country code set earlier, so setCountryCode must be called
     * after initialize.
     */
    fun initialize(options: ContactFormPrefill) {
        pendingForm = ContactFormData()
        this.options = options

        loadTitle()

        loadSavedUserInfo()
    }

    /**
     * Replaces the whole PhoneNumberData, keeping only the country code; submitForm supplies the
     * phone number again from the raw input.
     */
    fun setCountryCode(countryCode: String) {
        pendingForm = pendingForm.copy(
            phoneNumberData = PhoneNumberData(countryCode = countryCode)
        )
    }

    /**
     * Fields are trimmed before validation, so input made only of spaces reaches the validator as
     * an empty string.
     */
    fun submitForm(rawName: String, rawEmail: String, rawPhoneNumber: String, rawMessage: String) {
        val mappedFormName = rawName.trim()
        val mappedEmail = rawEmail.trim()
        val mappedPhoneNumber = rawPhoneNumber.trim()
        val mappedText = rawMessage.trim()

        val validationFieldsToCheck = createValidationFields(
            mappedPhoneNumber,
            mappedEmail,
            mappedFormName,
            mappedText
        )

        val allValidations = localUserInputValidator.validate(validationFieldsToCheck)

        // Only when every result is ValidType are the values stored and sent; any other result
        // leaves pendingForm untouched.
        if (allValidations.all { it.type == ValidType }) {
            pendingForm = pendingForm.copy(
                name = mappedFormName,
                email = mappedEmail,
                phoneNumberData = PhoneNumberData(
                    phoneNumber = mappedPhoneNumber,
                    countryCode = pendingForm.phoneNumberData.countryCode
                ),
                message = mappedText
            )

            // Success here covers local validation only; the outcome of the network request
            // arrives later on formState.
            validationState.value = ValidationResultsUiModel(success = true)

            handleConfig(pendingForm)
        } else {

            // The message is a translation key passed on untranslated, unlike the title, which
            // goes through translationManager.
            val errorMessage = resolveErrorMessage(allValidations)

            validationState.setValue(
                ValidationResultsUiModel(
                    errorMessage = errorMessage,
                    invalidFormFields = allValidations.toErrorItems(),
                    success = false
                )
            )
        }
    }

    /**
     * Parameter order is email, name, phone, message, unlike submitForm's name, email, phone,
     * message, so callers must match each signature.
     */
    fun validateForm(rawEmail: String, rawName: String, rawPhoneNumber: String, rawMessage: String) {
        val mappedFormName = rawName.trim()
        val mappedEmail = rawEmail.trim()
        val mappedPhoneNumber = rawPhoneNumber.trim()
        val mappedText = rawMessage.trim()

        val data = ContactFormData(
            name = mappedFormName,
            email = mappedEmail,
            phoneNumberData = PhoneNumberData(
                phoneNumber = mappedPhoneNumber,
                countryCode = pendingForm.phoneNumberData.countryCode
            ),
            message = mappedText
        )

        val changed = hasFormChanged(mappedEmail, mappedPhoneNumber, mappedFormName, mappedText)
        // Sending is enabled only when both hold: the form has content and it differs from the
        // saved baseline.
        val enable = data.hasContent() && changed

        postState(
            if (enable)
                ContactFormUiModel(SendingState)
            else
                ContactFormUiModel(CancelledState)
        )
    }

    /**
     * Posts CancelledState, the same state validateForm posts when sending is not enabled.
     */
    fun showLoading() {
        postState(ContactFormUiModel(CancelledState))
    }

    fun hideLoading() {
        postState(ContactFormUiModel(InitialState))
    }

    /**
     * Sorting by priority before filtering keeps the statuses in field order name, email, phone,
     * text. Both email errors map to StatusSent, and any unlisted type falls back to StatusFailed.
     */
    private fun List<ValidationResult>.toErrorItems(): List<ContactFormStatus> =
        this.sortedBy { it.priority }
            .filter { it.type != ValidType }
            .map {
                when (it.type) {
                    BlankName -> ContactFormStatus.StatusSubmitting
                    BlankText -> ContactFormStatus.StatusIdle
                    BlankEmail -> ContactFormStatus.StatusSent
                    BlankPhone -> ContactFormStatus.StatusFailed

                    InvalidEmail -> ContactFormStatus.StatusSent
                    InvalidPhone -> ContactFormStatus.StatusFailed
                    else -> ContactFormStatus.StatusFailed
                }
            }

    /**
     * Blank errors always win over invalid ones, and within each group the lowest priority number
     * wins. Example: a blank email (priority 2) and a blank name (priority 1) give
     * NameMissingError. A blank text field together with an invalid email gives
     * MessageMissingError, because blanks are checked first.
     */
    private fun resolveErrorMessage(validations: List<ValidationResult>): String{

        val blankValidationResults = validations
            .sortedBy { it.priority }
            .filter { it.type is BlankValidationType }

        val hasBlankFields = blankValidationResults.isNotEmpty()

        val invalidValidationResults = validations
            .sortedBy { it.priority }
            .filter { it.type is InvalidValueType }

        val hasInvalidFields = invalidValidationResults.isNotEmpty()

        val errorMessage = when {
            hasBlankFields -> when (blankValidationResults.first().type) {
                is BlankText -> "consumerapp_ContactFormScreen_MessageMissingError"
                is BlankName -> "consumerapp_ContactFormScreen_NameMissingError"
                is BlankEmail -> "consumerapp_ContactFormScreen_MailMissingError"
                is BlankPhone -> "consumerapp_ContactFormScreen_PhoneMissingError"
                else -> "" // TODO: we should not reach this case
            }

            hasInvalidFields -> when (invalidValidationResults.first().type) {
                InvalidEmail -> "consumerapp_ContactFormScreen_WrongMail_ErrorMessage"
                InvalidPhone -> "consumerapp_ContactFormScreen_WrongPhone_ErrorMessage"

                else -> "" // TODO: we should not reach this case
            }

            else -> ""
        }

        return errorMessage
    }

    /**
     * On a successful send, the entered details are saved and SuccessState is posted. Any error
     * goes to showError, and IdleState is posted as soon as the request is subscribed.
     */
    private fun handleConfig(data: ContactFormData) {
        // This lambda is the completion callback, so saved user details are updated only after the
        // enquiry completes without error.
        val completable = { ->

            requestFormDelegate.saveUserData(
                data.name,
                data.email,
                data.phoneNumberData.countryCode,
                data.phoneNumberData.phoneNumber
            )

            postState(
                ContactFormUiModel(SuccessState)
            )
        }

        // The subscription is kept in disposables rather than left unreferenced.
        disposables.add(
            createSubmitRequest(data)
                .compose(rxTransformer.completableOnIo())
                .doOnSubscribe { postState(ContactFormUiModel(IdleState)) }
                .subscribeBy({ errorThrowable -> showError(errorThrowable) }, completable)
        )
    }

    /**
     * Phone uses label with PrivateContactEnquiry. Email and callback use label with
     * MerchantContactEnquiry, and chat and post use note with MerchantFeedbackEnquiry. When the
     * needed value is null, let yields null and the elvis branch returns Completable.error. For
     * example, a chat type with a null note ends in showError, which posts the ServerError key,
     * because IllegalArgumentException hits the else branch.
     */
    private fun createSubmitRequest(form: ContactFormData): Completable {
        return when (options.type) {
            PhoneContactType -> {
                options.label?.let {
                    enquiryUseCase.sendEnquiry(
                        PrivateContactEnquiry(
                            it,
                            form.email,
                            "es", // TODO: provide actual locale
                            form.message,
                            form.name,
                            form.phoneNumberData.getFullNumber()
                        )
                    )
                }
            }
            EmailContactType -> {
                options.label?.let {
                    enquiryUseCase.sendEnquiry(
                        MerchantContactEnquiry(
                            it,
                            form.email,
                            "es", // TODO: provide actual locale
                            form.message,
                            form.name,
                            form.phoneNumberData.getFullNumber()
                        )
                    )
                }
            }
            ChatContactType -> {
                options.note?.let {
                    enquiryUseCase.sendEnquiry(
                        MerchantFeedbackEnquiry(
                            it,
                            form.email,
                            "es", // TODO: provide actual locale
                            form.message,
                            form.name,
                            form.phoneNumberData.getFullNumber()
                        )
                    )
                }
            }
            CallbackContactType -> {
                options.label?.let {
                    enquiryUseCase.sendEnquiry(
                        MerchantContactEnquiry(
                            it,
                            form.email,
                            "es", // TODO: provide actual locale
                            form.message,
                            form.name,
                            form.phoneNumberData.getFullNumber()
                        )
                    )
                }
            }
            PostContactType -> {
                options.note?.let {
                    enquiryUseCase.sendEnquiry(
                        MerchantFeedbackEnquiry(
                            it,
                            form.email,
                            "es", // TODO: provide actual locale
                            form.message,
                            form.name,
                            form.phoneNumberData.getFullNumber()
                        )
                    )
                }
            }
        } ?: Completable.error(IllegalArgumentException("ID should be provided to be able to submit feedback!"))
    }

    /**
     * Nested errors are handled one by one, each posting its own state. The value last set on
     * formState is therefore the one belonging to the final nested error.
     */
    private fun showError(e: Throwable) {
        when (e) {
            is MultipleErrorException -> {
                e.exceptions.forEach { showError(it) }
            }
            is EmailValidationException.MalformedEmailFieldException -> {
                postState(
                    ContactFormUiModel(ValidationErrorState("consumerapp_ContactFormScreen_WrongMail_ErrorMessage"))
                )
            }

            // TODO: map other errors

            else -> {
                postState(
                    ContactFormUiModel(SubmitErrorState("consumerapp_ContactFormScreen_ServerError"))
                )
            }
        }
    }

    /**
     * Uses the LiveData value setter, which must run on the main thread, so every Rx callback that
     * reaches here depends on where rxTransformer delivers results.
     */
    private fun postState(state: ContactFormUiModel) {
        formState.value = state
    }

    /**
     * Lower priority numbers sort first in both error paths: name 1, email 2, phone 3, text 4.
     */
    private fun createValidationFields(
        mappedPhoneNumber: String,
        mappedEmail: String,
        mappedFormName: String,
        mappedText: String
    ): List<ValidationField<out Any>> = listOf(
        ValidationField(mappedPhoneNumber, PhoneType, 3),
        ValidationField(mappedEmail, EmailType, 2),
        ValidationField(mappedFormName, NameType, 1),
        ValidationField(mappedText, TextType, 4)
    )

    private fun loadTitle() {
        setTitle(translationManager.translate("consumerapp_ContactFormScreen_Title"))
    }

    /**
     * Loads the saved details asynchronously. A failure is only logged, so initialForm keeps its
     * defaults and no state is posted.
     */
    private fun loadSavedUserInfo() {
        disposables.add(
            requestFormDelegate.loadRequestForm()
                .compose(rxTransformer.singleOnIo())
                .subscribe(::processUserInfo, ::onServerResponseError)
        )
    }

    /**
     * Example: a saved country code of "" falls back to the selected country's dial code, while
     * any non-blank saved code is kept as is.
     */
    private fun processUserInfo(savedUserInfo: RequestFormUiModel) {
        // fall back to the selected country's prefix when no country code was saved
        val countryCode = with(savedUserInfo.phoneNumberData) {
            if (countryCode.isBlank().not()) {
                countryCode
            } else {
                savedUserInfo.countriesData.selectedCountry.dialCode
            }
        }

        // The message is not taken from the saved details; it keeps whatever initialForm already
        // holds.
        initialForm = initialForm.copy(
            name = savedUserInfo.name,
            email = savedUserInfo.email,
            phoneNumberData = PhoneNumberData(
                phoneNumber = savedUserInfo.phoneNumberData.phoneNumber,
                countryCode = countryCode
            )
        )


        // The posted state carries the saved model unchanged, not the country code resolved above.
        postState(
            ContactFormUiModel(
                SubmittedState(savedUserInfo)
            )
        )
    }

    /**
     * Only logs the failure and leaves the screen state as it is.
     */
    private fun onServerResponseError(throwable: Throwable) {
        a1Crashlytics.log("Failed to retrieve user data due to${throwable.localizedMessage}")
    }

    /**
     * Uses pendingForm's country code, so picking a country that differs from the saved one counts
     * as a change even when no text was edited. ContactFormData supports copy, which makes it a
     * data class, so the comparison is structural and covers every field.
     */
    private fun hasFormChanged(email: String, phoneNumber: String, formName: String, text: String): Boolean {
        val data = ContactFormData(
            name = formName,
            email = email,
            phoneNumberData = PhoneNumberData(
                phoneNumber = phoneNumber,
                countryCode = pendingForm.phoneNumberData.countryCode
            ),
            message = text
        )

        return initialForm != data
    }
}
