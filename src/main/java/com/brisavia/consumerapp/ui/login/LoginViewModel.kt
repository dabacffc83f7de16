/*
 * Drives the login screen: on start it loads country codes and a stored token, and it switches
 * between email and phone login. It validates inputs locally and calls the login use case only
 * when every check passes. Every outcome becomes a LoginUiModel pushed into uiState, and each
 * submission starts with Loading; on success it navigates to car lead details and then back. The
 * mode set by the switch methods and the value kept by handleConfig are shared state read at
 * submit time, so they must be set before submitLogin runs.
 */
package com.brisavia.consumerapp.ui.login

import android.arch.lifecycle.MutableLiveData

import com.brisavia.consumerapp.countries.CountriesProvider
import com.brisavia.consumerapp.data.analytics.events.LoginFailed
import com.brisavia.consumerapp.data.analytics.events.LoginSuccess
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.di.network.InputValidationUseCase
import com.brisavia.consumerapp.di.profile.LoginUseCase
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.domain.errors.EmailValidationException
import com.brisavia.consumerapp.domain.errors.InvalidLoginDataException
import com.brisavia.consumerapp.domain.errors.ManufacturerException
import com.brisavia.consumerapp.domain.errors.PhoneValidationException
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.domain.login.LoginLocalValidationResult
import com.brisavia.consumerapp.domain.login.LoginRemoteValidationResult
import com.brisavia.consumerapp.domain.login.LoginValidationResult
import com.brisavia.consumerapp.domain.validation.UserInputValidationResult
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.login.LoginMode.EmailLoginMode
import com.brisavia.consumerapp.ui.login.LoginMode.PhoneLoginMode
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.CarLeadNavigation
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Translation keys. Only the title key is translated in this class; the error keys travel as error
 * messages inside UI states.
 */
private const val LET_MANUFACTURER_KNOW = "consumerapp_Login_ScreenTitle"
private const val INVALID_LOGIN_COMBINATION = "consumerapp_Login_DataCombinationError"
private const val INVALID_LOGIN_COMBINATION_FOR_PHONE = "consumerapp_DirectBooking_Login_WrongCredentials_Error"
private const val ERROR_SUBTITLE = "consumerapp_General_Error_Subtitle"
private const val MISSING_EMAIL_ERROR_MESSAGE = "consumerapp_Login_MissingMailError"
private const val MISSING_PASSWORD_ERROR = "consumerapp_Login_MissingCarBrandError"
private const val INVALID_EMAIL_ERROR_MESSAGE = "consumerapp_Login_MailFormatError"

private const val EMPTY_PHONE_NUMBER_ERROR = "consumerapp_DirectBooking_Login_EmptyPhoneNumber_Error"

class LoginViewModel(
    override val rxTransformer: RxTransformer,
    private val loginUseCase: LoginUseCase,
    private val loginCredentialsValidationUseCase: InputValidationUseCase,
    private val getCountryCodesUseCase: CountriesProvider,
    private val translationManager: TranslationManager,
    override val navigator: NavigationManager,
    override val eventTracker: AnalyticsManager
) : ToolbarViewModel() {

    /**
     * Starts two independent loads that both write a CountriesLoaded model into uiState, so
     * whichever finishes last leaves its model as the current value.
     */
    fun onScreenStarted() {
        loadLastLoggedInEmail()
        loadCountryCodes()
    }

    private fun loadCountryCodes() {
        disposables.add(
            getCountryCodesUseCase.loadCountries()
                .compose(rxTransformer.singleOnIo())
                .subscribeBy {
                    uiState.value = LoginUiModel(LoginUiState.CountriesLoaded(countriesData = it))
                }
        )
    }

    /**
     * Single stream of everything the screen shows: countries, stored token, field visibility,
     * loading, success and errors.
     */
    val uiState = MutableLiveData<LoginUiModel>()
    /**
     * Email login is the default until a switch method changes it. The zip callback in
     * validateInputs reads it again when results arrive, not when submitLogin was called.
     */
    private var loginMode: LoginMode = LoginMode.EmailLoginMode
    /**
     * Starts empty, so an email-mode submit made before handleConfig receives data sends an empty
     * string as the manufacturer.
     */
    private var lastLoggedInEmail: String = ""

    /**
     * Sets the toolbar title from its translation and, when creation data is present, keeps its
     * manufacturer value; with null, the previously kept value stays.
     */
    fun handleConfig(carLeadCreationData: CarLeadCreationData?) {
        setTitle(translationManager.translate(LET_MANUFACTURER_KNOW))
        if (carLeadCreationData != null) {
            this.lastLoggedInEmail = carLeadCreationData.manufacturer.value
        }
    }

    /**
     * Example: in phone mode with countryCode "+34" and " 600111222 ", validation checks
     * "600111222" while the request carries "+34600111222"; the email is trimmed the same way for
     * both.
     */
    fun submitLogin(rawEmail: String, countryCode: String, rawPhoneNumber: String) {
        val email = rawEmail.trim()
        val phoneNumber = rawPhoneNumber.trim()
        val fullPhoneNumber = countryCode + phoneNumber

        val loginRequest = when (loginMode) {
            EmailLoginMode -> LoginInfo(
                email = email,
                manufacturer = lastLoggedInEmail
            )
            PhoneLoginMode -> LoginInfo(
                email = email,
                phoneNumber = fullPhoneNumber
            )
        }

        // The chain emits Loading first, then one result model; each goes to uiState and
        // showSubmitFeedback, so Loading is shown but never logged.
        disposables.add(
            validateInputs(
                email = email,
                password = lastLoggedInEmail,
                phoneNumber = phoneNumber
            ).flatMap { loginLocalValidation ->
                // Only hit the backend once every local check has passed
                if (loginLocalValidation.emailValid && loginLocalValidation.manufacturerValid && loginLocalValidation.phoneValid) {
                    loginWithRequest(loginRequest)
                } else {
                    // A failed local check is passed on unchanged and mapped to an Error with
                    // per-field flags, without any network call.
                    Single.just(loginLocalValidation)
                }
            }.flatMap(LoginValidationMapper::toUiModel)
                .compose(rxTransformer.singleOnIo())
                .toObservable()
                .startWith(LoginUiModel(LoginUiState.Loading))
                .subscribe({
                    uiState.value = it
                    // On success, car lead details are opened first and a back event is dispatched
                    // after it, in that order.
                    if (it.state is LoginUiState.Success) {
                        navigator.dispatch(CarLeadNavigation.ToCarLeadDetails)
                        navigator.dispatch(NavigationEvent2.NavigateBack)
                    }
                    showSubmitFeedback(it)
                }, {
                    // Any error left in the chain ends here with the general error subtitle, such
                    // as the IllegalArgumentException a mapper throws for an unexpected exception;
                    // no LoginFailed event is logged on this path.
                    uiState.value = LoginUiModel(LoginUiState.Error(ERROR_SUBTITLE))
                })
        )
    }

    /**
     * Logs LoginSuccess or LoginFailed for final results; Loading and all other states are
     * ignored.
     */
    private fun showSubmitFeedback(uiModel: LoginUiModel) {
        when (uiModel.state) {
            is LoginUiState.Success -> {
                logAppEvent(LoginSuccess)
            }
            is LoginUiState.Error -> {
                logAppEvent(LoginFailed)
            }
            else -> {}
        }
    }

    /**
     * Runs the email check and one mode-dependent check via zip, each subscribed on the io
     * scheduler, then merges them; the field not checked in the current mode is reported valid.
     * Example: in email mode with both email and manufacturer missing, the result is emailValid
     * false, manufacturerValid false, phoneValid true, with the missing-email message.
     */
    private fun validateInputs(
        email: String,
        password: String,
        phoneNumber: String
    ): Single<LoginLocalValidationResult> =
        Single.zip(
            validateEmail(email),
            if (loginMode == EmailLoginMode) validateManufacturer(password) else validatePhoneNumber(phoneNumber),
            BiFunction { emailValidation: UserInputValidationResult,
                         manufacturerAndPhoneValidation: UserInputValidationResult ->
                // The email error takes precedence over the second field's error
                val errorMessage = if (!emailValidation.isValid) {
                    emailValidation.errorMessage
                } else {
                    manufacturerAndPhoneValidation.errorMessage
                }

                LoginLocalValidationResult(
                    emailValid = emailValidation.isValid,
                    manufacturerValid = if (loginMode == EmailLoginMode) manufacturerAndPhoneValidation.isValid else true,
                    phoneValid = if (loginMode == PhoneLoginMode) {
                        manufacturerAndPhoneValidation.isValid
                    } else {
                        true
                    },
                    errorMessage = errorMessage
                )
            }
        )

    /**
     * Expected validation exceptions become an invalid result carrying a message key instead of an
     * error, so zip still completes; the two validators below follow the same pattern.
     */
    private fun validateEmail(email: String): Single<UserInputValidationResult> =
        loginCredentialsValidationUseCase.validateEmail(email)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(EmailErrorMapper::mapEmailError)

    private fun validateManufacturer(manufacturer: String): Single<UserInputValidationResult> =
        loginCredentialsValidationUseCase.validateManufacturer(manufacturer)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(ManufacturerErrorMapper::mapManufacturerError)

    private fun validatePhoneNumber(phoneNumber: String): Single<UserInputValidationResult> =
        loginCredentialsValidationUseCase.validatePhone(phoneNumber)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(PhoneErrorMapper::mapPhoneError)

    /**
     * Never fails: any login error becomes an invalid-credentials result. A wrong data combination
     * gets a key chosen by the mode at error time, and anything else gets the general error
     * subtitle.
     */
    private fun loginWithRequest(loginInfo: LoginInfo): Single<LoginRemoteValidationResult> =
        loginUseCase.login(loginInfo)
            .onErrorResumeNext { throwable: Throwable ->
                Single.just(
                    LoginRemoteValidationResult(
                        credentialsValid = false,
                        errorMessage = when (throwable) {
                            is InvalidLoginDataException.LoginDataCombinationException -> when (loginMode) {
                                EmailLoginMode -> INVALID_LOGIN_COMBINATION
                                PhoneLoginMode -> INVALID_LOGIN_COMBINATION_FOR_PHONE
                            }
                            else -> ERROR_SUBTITLE
                        }
                    )
                )
            }

    /**
     * Publishes the stored token from the login use case as the message of a CountriesLoaded
     * state.
     */
    private fun loadLastLoggedInEmail() {
        disposables.add(
            loginUseCase.getStoredToken()
                .compose(rxTransformer.singleOnIo())
                .subscribeBy {
                    uiState.value = LoginUiModel(LoginUiState.CountriesLoaded(message = it))
                }
        )
    }

    /**
     * Opens the car lead wizard limited to the brand step, without persisting steps.
     */
    fun openCarLeadForm() {
        val config = CarLeadConfig(firstCreationStep = WizardStep.BrandStep, lastCreationStep = WizardStep.BrandStep, persistSteps = false)
        navigator.dispatch(NavigationEvent2.OpenCarLeadConfig(config))
    }

    /**
     * Both switches update the mode first, then tell the view which fields to show; the kept
     * manufacturer value and any pending submission are left as they are.
     */
    fun switchToEmailLogin() {
        loginMode = EmailLoginMode
        uiState.value = LoginUiModel(LoginUiState.FieldsVisibility(loginMode))
    }

    fun switchToPhoneLogin() {
        loginMode = PhoneLoginMode
        uiState.value = LoginUiModel(LoginUiState.FieldsVisibility(loginMode))
    }

    /**
     * Local results always map to Error, because they only reach this point when a check failed;
     * remote results map to Success or Error according to credentialsValid.
     */
    private object LoginValidationMapper {
        fun toUiModel(loginValidationResult: LoginValidationResult): Single<LoginUiModel> {
            val uiModel: LoginUiModel = when (loginValidationResult) {
                is LoginLocalValidationResult -> LoginUiModel(
                    LoginUiState.Error(
                        errorMessage = loginValidationResult.errorMessage,
                        isEmailFieldValid = loginValidationResult.emailValid,
                        isManufacturerFieldValid = loginValidationResult.manufacturerValid,
                        isPhoneFieldValid = loginValidationResult.phoneValid
                    )
                )
                is LoginRemoteValidationResult -> LoginUiModel(
                    when (loginValidationResult.credentialsValid) {
                        true -> LoginUiState.Success
                        false -> LoginUiState.Error(errorMessage = loginValidationResult.errorMessage)
                    }
                )
            }
            return Single.just(uiModel)
        }
    }

    /**
     * Maps the two email exceptions to message keys; any other throwable is rethrown as
     * IllegalArgumentException, which fails the login chain and ends in the submit error handler.
     */
    private object EmailErrorMapper {
        fun mapEmailError(throwable: Throwable): Single<UserInputValidationResult> {
            val errorMessage = when (throwable) {
                is EmailValidationException.MissingEmailFieldException -> MISSING_EMAIL_ERROR_MESSAGE
                is EmailValidationException.MalformedEmailFieldException -> INVALID_EMAIL_ERROR_MESSAGE
                else -> throw IllegalArgumentException("Unsupported exception received")
            }
            return Single.just(UserInputValidationResult(false, errorMessage))
        }
    }

    /**
     * Only a missing manufacturer is mapped; any other error fails the chain, as in
     * EmailErrorMapper.
     */
    private object ManufacturerErrorMapper {
        fun mapManufacturerError(throwable: Throwable): Single<UserInputValidationResult> {
            val errorMessage = when (throwable) {
                is ManufacturerException.MissingManufacturerException -> MISSING_PASSWORD_ERROR
                else -> throw IllegalArgumentException("Unsupported exception received")
            }
            return Single.just(UserInputValidationResult(false, errorMessage))
        }
    }

    /**
     * Only a missing phone number is mapped; any other error fails the chain in the same way.
     */
    private object PhoneErrorMapper {
        fun mapPhoneError(throwable: Throwable): Single<UserInputValidationResult> {
            val errorMessage = when (throwable) {
                is PhoneValidationException.MissingPhoneFieldException -> EMPTY_PHONE_NUMBER_ERROR
                else -> throw IllegalArgumentException("Unsupported exception received")
            }
            return Single.just(UserInputValidationResult(false, errorMessage))
        }
    }
}
