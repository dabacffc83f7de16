/*
 * Prepares and stores the contact details shown on the request form. loadRequestForm zips the
 * saved form with the login info and then with the country list. loginMerger and
 * formCountriesCombiner shape the result into a RequestFormUiModel. saveUserData writes the
 * entered values back through SaveRequestFormUseCase without waiting for the result.
 */
package com.brisavia.consumerapp.feature.requestform

import com.brisavia.consumerapp.countries.CountriesData
import com.brisavia.consumerapp.countries.CountriesProvider
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.domain.form.PhoneNumberModel
import com.brisavia.consumerapp.domain.form.RequestFormModel
import com.brisavia.consumerapp.domain.form.RequestFormUiModel
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.ui.testdrive.form.PhoneNumberData
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RequestFormPresenter(
    private val getRequestFormUseCase: RequestFormLoader,
    private val saveRequestFormUseCase: SaveRequestFormUseCase,
    private val getCountryCodesUseCase: CountriesProvider,
    private val manageUserCredentialsUseCase: SessionUseCase,
    private val rxTransformer: RxTransformer,
    private val crashlytics: CrashReporter
) {

    /**
     * The saved email wins. The logged-in email fills it only when the saved one is blank, and
     * whitespace-only counts as blank.
     */
    private val loginMerger = BiFunction { formData: RequestFormModel, loginInfo: LoginInfo ->
        val emailPresent = formData.email.isNotBlank()
        val loggedInEmailPresent = loginInfo.email.isNotBlank()
        if (!emailPresent && loggedInEmailPresent) {
            formData.copy(email = loginInfo.email)
        } else {
            formData
        }
    }
    /**
     * Fields are copied only when the form model is valid. A name or email is copied only if
     * non-empty. The phone is copied only when both prefix and number are non-empty, and then the
     * matching country is preselected. Every other case passes the country data through unchanged.
     */
    private val formCountriesCombiner = BiFunction { userData: RequestFormModel, countriesData: CountriesData ->

        var formUiModel = RequestFormUiModel()
        if (userData.isValid) {
            formUiModel = if (userData.name.isNotEmpty()) formUiModel.copy(name = userData.name, hasName = true) else formUiModel
            formUiModel = if (userData.email.isNotEmpty()) formUiModel.copy(email = userData.email, hasEmail = true) else formUiModel
            if (userData.phoneNumber.prefix.isNotEmpty() && userData.phoneNumber.phone.isNotEmpty()) {
                formUiModel.copy(
                    phoneNumberData = PhoneNumberData(countryCode = userData.phoneNumber.prefix, phoneNumber = userData.phoneNumber.phone),
                    hasPhoneNumber = true, countriesData = countriesData.copy(
                        selectedCountry = findCountryCode(countriesData.listOfCountries, userData.phoneNumber)
                    )
                )
            } else {
                formUiModel.copy(countriesData = countriesData)
            }
        } else {
            formUiModel.copy(countriesData = countriesData)
        }
    }

    /**
     * Login info is read lazily at subscription. The zip emits only after the form, login info and
     * countries are all available, and an error from either of the last two fails the whole
     * Single.
     */
    fun loadRequestForm(): Single<RequestFormUiModel> {
        return getRequestFormUseCase.getRequestForm()
            .zipWith(Single.fromCallable { manageUserCredentialsUseCase.getLoginInfo() }, loginMerger)
            .zipWith(getCountryCodesUseCase.loadCountries(), formCountriesCombiner)
    }

    /**
     * This fires and forgets: the subscription is not kept, and a failure is only logged to the
     * crash reporter, not reported to the caller.
     */
    fun saveUserData(name: String, email: String, countryCode: String, phoneNumber: String) {
        Completable.fromAction {
            saveRequestFormUseCase.save(
                RequestFormModel(
                    name = name,
                    email = email,
                    phoneNumber = PhoneNumberModel(prefix = countryCode, phone = phoneNumber)
                )
            )
        }
            .compose(rxTransformer.completableOnIo(Schedulers.io()))
            .subscribe(Action { }, Consumer { crashlytics.log("Failed to save user data" + it.localizedMessage) })
    }

    /**
     * The prefix must be an optional "+" followed by an integer, for example "+34" matches code
     * 34. Otherwise toInt throws and the loadRequestForm Single errors. When no country matches,
     * an empty CountryModel is returned.
     */
    private fun findCountryCode(list: List<CountryModel>, phoneNumber: PhoneNumberModel): CountryModel {
        /* appropriate selected phone number code should be present on the screen if it already exists*/
        return list.firstOrNull { it.code == phoneNumber.prefix.removePrefix("+").toInt() } ?: CountryModel()
    }
}
