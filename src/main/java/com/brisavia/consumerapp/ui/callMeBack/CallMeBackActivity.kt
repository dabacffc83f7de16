/*
 * Runs a callback request form that reads a BookingState from the launching intent, shows car and
 * user details, and collects a phone number, country code and appointment time. Clicks go to
 * CallMeBackViewModel methods. The activity reacts to viewModel.viewState, viewModel.formResult
 * and NavigationManager events by updating views, opening the date-time picker or finishing with a
 * result. It finishes itself only when the view state reaches Closed or Success. Navigation and
 * toolbar title observers are added in onStart and removed in onStop, so they act only while the
 * screen is visible.
 */
package com.brisavia.consumerapp.ui.callMeBack

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.CallMeBack2
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.country.CountryBottomSheet
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.callMeBack.form.CallMeBackState
import com.brisavia.consumerapp.ui.callMeBack.form.InvalidFormField
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.getDate
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.setTextOrHide
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.activity_call_me_back.*
import javax.inject.Inject

class CallMeBackActivity : BaseActivity<CallMeBackViewModel>() {
    @Inject lateinit var navigator: NavigationManager

    private lateinit var countryListBottomSheetDialog: CountryBottomSheet

    /**
     * Built lazily on first use, so an Initial state that arrives before any Submitted state
     * creates the dialog just to dismiss it.
     */
    private val confirmationDialog by lazy {
        createBackConfirmationDialog()
    }

    override val screenEvent: AnalyticsEvent
        get() = CallMeBack2

    override fun createViewModel(): CallMeBackViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(CallMeBackViewModel::class.java)

    override val errorContainer: ViewGroup
        get() = formLayoutContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callMeBackToolbar.setNavigationOnClickListener { onBackPressed() }
        // countryListBottomSheetDialog is lateinit and is read by the UserDataLoaded branch, so it
        // must be created before handleConfig can lead to view state updates.
        setupCountrySelector()
        observeViewState()
        observeFieldErrors()
        setupTimePicker()
        setupSubmitButton()
        // The !! throws if the activity was started without this extra; Launcher.start always puts
        // it.
        viewModel.handleConfig(intent.getParcelableExtra<BookingState>("CALL_ME_BACK_CAR_DATA")!!)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removals in onStop, so each start/stop cycle adds and removes exactly
        // one navigation observer and one toolbar observer.
        observeToolbarTitle()
        navigator.observe(this, navigationObserver)
    }

    override fun onStop() {
        super.onStop()
        navigator.removeObserver(navigationObserver)
        removeToolbarObserver()
    }

    /**
     * Instead of finishing, hands the entered phone number to the view model
     */
    override fun onBackPressed() {
        // super is not called, so the back key never closes the screen by itself; closing waits
        // for a Closed or Success state from the view model.
        viewModel.confirmPhoneNumber(formEditPhoneField.text.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with request code 1013 is handled; a cancelled picker or any other
        // request code leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1013) {
            // Null data, missing extras or a missing date all yield null, and then no time is
            // selected.
            val pickedTime = data?.extras?.getDate("test_drive_time")
            if (pickedTime != null) {
                viewModel.selectDateTime(pickedTime)
            }
        }
    }

    private fun observeViewState() {
        viewModel.viewState.observe(this, Observer { formModel ->
            formModel ?: return@Observer
            // Each state maps to one view change; states not listed fall into the empty else
            // branch.
            when (formModel.state) {
                is CallMeBackState.CarInfoLoaded -> {
                    formModel.state.carInfo.run {
                        txtCarTitle.setTextOrHide(carTitle)
                        txtCarType.setTextOrHide(builtAndMainTypeText)
                        txtCarMileage.setTextOrHide(mileageText)
                        ivCarLogo.loadImageWithDiskCache(imageUrl)
                    }
                }
                is CallMeBackState.UserDataLoaded -> {
                    formModel.state.userData.run {
                        // The phone field is filled only when a number exists, so a user without
                        // one sees an empty field.
                        if (hasPhoneNumber) {
                            formEditPhoneField.setText(phoneNumberData.phoneNumber)
                        }
                        countriesData.run {
                            countryListBottomSheetDialog.setCountries(listOfCountries)
                            // The initially selected country is pushed to the view model the same
                            // way as a bottom-sheet pick, so the stored code and the shown flag
                            // start in sync.
                            viewModel.selectCountryCode(selectedCountry.getCountryCodeText(this@CallMeBackActivity))
                            showCountryFlag(selectedCountry)
                        }
                    }
                }
                is CallMeBackState.AppointmentSelected -> {
                    // A blank time keeps whatever text the picker already shows.
                    if (formModel.state.time.isNotBlank()) {
                        appointmentTimePicker.setText(formModel.state.time)
                    }
                }
                is CallMeBackState.Submitted -> {
                    confirmationDialog.show()
                }
                is CallMeBackState.Initial -> {
                    confirmationDialog.dismiss()
                }
                is CallMeBackState.Closed -> {
                    // Closed returns RESULT_CANCELED and Success returns RESULT_OK to the caller
                    // that used request code 2003.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                is CallMeBackState.Loading -> {
                    submitButton.showProgress()
                }
                is CallMeBackState.Success -> {
                    stopSubmitLoading()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is CallMeBackState.Pending -> {
                    // A null text becomes an empty message. The time picker is always marked as an
                    // error here.
                    showErrorMessage(formModel.state.text.orEmpty())
                    appointmentTimePicker.setError(true)
                }
                is CallMeBackState.Error -> {
                    showErrorMessage(formModel.state.errorMessage)
                }
                else -> {}
            }
        })
    }

    companion object Launcher {
        /**
         * The caller gets the outcome in its own onActivityResult under request code 2003, as
         * RESULT_OK on success or RESULT_CANCELED when closed.
         */
        fun start(activity: Activity, carLeadEntity: BookingState) {
            val intent = Intent(activity, CallMeBackActivity::class.java).apply {
                putExtra("CALL_ME_BACK_CAR_DATA", carLeadEntity)
            }
            activity.startActivityForResult(intent, 2003)
        }
    }

    private fun observeToolbarTitle() {
        /** Observe title */
        toolbarTitleHandler.observe(this, Observer {
            // Null or blank titles are skipped, so the !! runs only on non-blank text.
            if (!it.isNullOrBlank()) {
                callMeBackToolbar.setTranslationKey(it!!)
            }
        })
    }

    private fun removeToolbarObserver() {
        toolbarTitleHandler.removeObserver(this)
    }

    private fun observeFieldErrors() {
        viewModel.formResult.observe(this, Observer {
            it ?: return@Observer
            // Earlier field marks are cleared first, so fields the user fixed since the last
            // submit stop showing as errors. The submit spinner is also stopped.
            clearErrors()
            stopSubmitLoading()

            val errorFields = it.invalidFormFields
            // The top message and the field marks are independent, so one result can show both.
            if (it.errorMessage.isNotBlank()) {
                showTopError(it.errorMessage)
            }
            if (errorFields.isNotEmpty()) {
                for (field in errorFields) {
                    when (field) {
                        is InvalidFormField.InvalidAppointmentTime -> {
                            appointmentTimePicker.setError(true)
                        }
                        is InvalidFormField.InvalidPhoneNumber -> {
                            formEditPhoneField.setError(true)
                        }
                    }
                }
            }
        })
    }

    private fun setupCountrySelector() {
        countryListBottomSheetDialog = CountryBottomSheet(this) { countryModel: CountryModel ->
            viewModel.selectCountryCode(countryModel.getCountryCodeText(this))
            showCountryFlag(countryModel)
        }

        formSelectCountry.setOnClickListener {
            countryListBottomSheetDialog.show()
        }
    }

    private fun showCountryFlag(country: CountryModel) {
        txtCountryFlag.setImageResource(country.getFlagResourceId(this))
        txtCountryCode.setText(country.getCountryCodeText(this@CallMeBackActivity))
    }

    private fun setupTimePicker() {
        appointmentTimePicker.setOnClickListener {
            viewModel.openDateTimePicker()
        }
    }

    private fun setupSubmitButton() {
        submitButton.setOnClickListener {
            // Hides the soft keyboard of the focused view
            val focusedView = currentFocus
            if (focusedView != null) {
                io.fabric.sdk.android.services.common.CommonUtils.hideKeyboard(focusedView.context, focusedView)
            }
            val phoneNumber = formEditPhoneField.text.toString()
            // The raw field text is sent unvalidated. Field errors come back through formResult,
            // and progress comes back through viewState.
            viewModel.submitPhoneNumber(phoneNumber)
        }
    }

    private fun createBackConfirmationDialog(): AlertDialog {

        val builder = AlertDialog.Builder(this, R.style.ConfirmationDialog)
        builder.setTitle(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Title"))
        builder.setMessage(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Body"))
        builder.setPositiveButton(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Ok")) { _, _->
            // Forget the data and close the modal
            viewModel.resetViewState()
        }
        builder.setNegativeButton(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Cancel")) { _, _ ->
            // Keep editing
            viewModel.showDisabledState()
        }
        // Not cancelable, so the user must press one of the two buttons, and every exit from the
        // dialog reaches the view model.
        builder.setCancelable(false)

        return builder.create()
    }

    private fun clearErrors() {
        appointmentTimePicker.setError(false)
        formEditPhoneField.setError(false)
    }

    private fun stopSubmitLoading() {
        submitButton.showButton()
    }

    private val navigationObserver = Observer<NavigationEvent> { navigationEvent ->
        if (navigationEvent is NavigationEvent.NextNavigationEvent) {
            val nextEvent = navigationEvent.navigationAction
            when (nextEvent) {
                is NavigationEvent2.OpenDatePicker -> showDateTimePickerDialog(nextEvent.dateTimePickerConfig)
                else -> {}
            }
        }
    }

    private fun showDateTimePickerDialog(config: DateTimePickerConfig) {
        // The picker's chosen time comes back through onActivityResult.
        DateTimePickerActivity.Launcher.start(this, config = config)
    }

    private fun showErrorMessage(errorMessage: String) {
        // Stops the submit spinner first, so the button is usable again while the error is shown.
        stopSubmitLoading()
        showTopError(errorMessage)
    }

    override val layoutId = R.layout.activity_call_me_back
}
