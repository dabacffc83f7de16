/*
 * Runs a test-drive enquiry form. The activity reads car data from its launching intent, hands it
 * to TestDriveViewModel, and then renders the TestDriveState and validation results the view model
 * publishes through LiveData. User actions such as submit, back, country choice, the appointment
 * picker and clearing the message go to the view model as raw field text or selected values.
 * Picking a date is a round trip: the view model emits an OpenDatePicker navigation event, this
 * activity starts DateTimePickerActivity, and the chosen time returns through onActivityResult
 * into setSelectedTime. The navigation observer is attached only between onStart and onStop.
 */
package com.brisavia.consumerapp.ui.testdrive

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.TestDriveDeleteMessageClickEvent
import com.brisavia.consumerapp.data.analytics.events.TestDriveScreenEvent
import com.brisavia.consumerapp.domain.testdrive.TestDriveCarData
import com.brisavia.consumerapp.ui.appointment.country.CountryBottomSheet
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.testdrive.form.FormField
import com.brisavia.consumerapp.ui.testdrive.form.TestDriveState
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.getDate
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import io.fabric.sdk.android.services.common.CommonUtils
import kotlinx.android.synthetic.main.activity_test_drive.*

/**
 * The activity showing form for submitting test drive enquiry
 */
class TestDriveActivity : BaseActivity<TestDriveViewModel>() {

  // Built in setupCountrySelector during onCreate. It must exist before the view state delivers
  // UserDataLoadedState, which pushes the country list into it.
  private lateinit var countryListBottomSheetDialog: CountryBottomSheet
  // Must be assigned before onStart, which observes it; reading an unset lateinit property throws.
  lateinit var navigator: NavigationManager
  // Created lazily on the first LoadingState. The same instance is kept, so SubmittedState can
  // later dismiss the dialog that was shown.
  private val confirmationDialog by lazy { createBackDialog() }

  companion object Launcher {
    /**
     * Uses request code 1003, so the calling fragment gets the RESULT_OK or RESULT_CANCELED that
     * the view-state handler sets before finishing.
     */
    fun start(fragment: Fragment, testDriveCarData: TestDriveCarData) {
      val intent = Intent(fragment.context, TestDriveActivity::class.java).apply {
        putExtra("TEST_DRIVE_CAR_DATA", testDriveCarData)
      }
      fragment.startActivityForResult(intent, 1003)
    }
  }

  override fun createViewModel(): TestDriveViewModel {
    return observeToolbarTitle()
  }

  // Obtains the view model through ViewModelProviders with the base class's factory, so the same
  // instance is returned for this activity across configuration changes.
  protected open fun observeToolbarTitle(): TestDriveViewModel =
    ViewModelProviders
      .of(this, viewModelFactory)
      .get(TestDriveViewModel::class.java)

  override val layoutId = R.layout.activity_test_drive

  // Points the base class's error UI at the form container.
  override val errorContainer: ViewGroup
    get() = testDriveFormLayoutContainer

  override val screenEvent: AnalyticsEvent
    get() = TestDriveScreenEvent

  // Listeners and observers are registered before handleConfig runs, so states emitted in response
  // to the config are rendered. If the intent has no car data extra, a default TestDriveCarData is
  // used.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    testDriveToolbar.setNavigationOnClickListener {
      onBackPressed()
    }

    setupCountrySelector()

    observeTranslationKey()
    observeViewState()
    observeFormState()
    setupAppointmentPicker()
    setupSubmitButton()
    setupCleanMessageButton()
    setupMessageWatcher()
    (viewModel as TestDriveViewModel).handleConfig(intent.getParcelableExtra("TEST_DRIVE_CAR_DATA") ?: TestDriveCarData())
  }

  override fun onStart() {
    super.onStart()
    navigator.observe(this, navigationObserver)
  }

  // Detaches the navigation and toolbar-title observers added in onStart and onCreate.
  override fun onStop() {
    super.onStop()
    navigator.removeObserver(navigationObserver)
    removeTranslationObserver()
  }

  // Back does not finish the activity directly. It sends the current field text to submitEnquiry,
  // and the states the view model emits afterwards drive the outcome, such as LoadingState showing
  // the confirmation dialog or DismissedState finishing.
  override fun onBackPressed() {
    val name = testDriveFormNameField.text.toString()
    val email = testDriveFormEmailField.text.toString()
    val phoneNumber = testDriveFormEditPhoneField.text.toString()
    val message = testDriveFormMessageField.text.toString()
    (viewModel as TestDriveViewModel).submitEnquiry(email, name, phoneNumber, message)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 1013 yields a time, read as a date under "test_drive_time". Any other
    // code, or missing extras, gives null, and nothing is forwarded.
    val time = when (requestCode) {
      1013 -> {
        data?.extras?.getDate("test_drive_time")
      }
      else -> null
    }
    time?.let { (viewModel as TestDriveViewModel).setSelectedTime(it) }
  }

  // Acts only on a NextNavigationEvent whose action is OpenDatePicker; every other event is
  // ignored.
  private val navigationObserver = Observer<NavigationEvent> {
    if (it is NavigationEvent.NextNavigationEvent) {
      (it.navigationAction as? NavigationEvent2.OpenDatePicker)?.let { action ->
        openDateTimePicker(action.dateTimePickerConfig)
      }
    }
  }

  private fun observeViewState() {
    (viewModel as TestDriveViewModel).getViewState().observe(this, {
      it?.let {
        when (val event = it.state) {
          is TestDriveState.UserDataLoadedState -> {
            with(event.userData) {
              // Each field is prefilled only when its flag is set; otherwise the field keeps its
              // current text.
              if (hasEmail) {
                testDriveFormEmailField.setText(email)
              }
              if (hasName) {
                testDriveFormNameField.setText(name)
              }
              if (hasPhoneNumber) {
                testDriveFormEditPhoneField.setText(phoneNumberData.phoneNumber)
              }

              // The selected country's code is sent to the view model as well as displayed, so the
              // view model holds the code that is shown.
              with(countriesData) {
                countryListBottomSheetDialog.setCountries(listOfCountries)
                (viewModel as TestDriveViewModel).setCountryCode(selectedCountry.getCountryCodeText(this@TestDriveActivity))
                showCountry(selectedCountry)
              }
            }
          }
          is TestDriveState.SubmitMessageAvailableState -> testDriveFormMessageField.setText(event.message)
          is TestDriveState.AppointmentSelectedState -> {
            // A blank time leaves the picker's previous text in place.
            if (event.time.isNotBlank()) {
              testDriveAppointmentTimePicker.setText(event.time)
            }
          }
          is TestDriveState.LoadingState -> {
            // LoadingState and SubmittedState only show and dismiss the back-confirmation dialog.
            confirmationDialog.show()
          }
          is TestDriveState.SubmittedState -> {
            confirmationDialog.dismiss()
          }
          is TestDriveState.DismissedState -> {
            // Reports cancellation to the launching fragment and closes.
            setResult(Activity.RESULT_CANCELED)
            finish()
          }
          is TestDriveState.InitialState -> testDriveSubmitButton.showProgress()
          is TestDriveState.SubmittingState -> {
            // Restores the submit button, reports RESULT_OK to the launcher and closes.
            resetSubmitState()
            setResult(Activity.RESULT_OK)
            finish()
          }
          is TestDriveState.NetworkErrorState -> {
            // A network error flags the appointment picker, a submit failure flags the email
            // field, and a validation failure shows only the message. Each one also restores the
            // submit button through handleError.
            handleError(event.errorMessage)
            testDriveAppointmentTimePicker.setError(true)
          }
          is TestDriveState.SubmitFailedState -> {
            handleError(event.errorMessage)
            testDriveFormEmailField.setError(true)
          }
          is TestDriveState.ValidationFailedState -> {
            handleError(event.errorMessage)
          }
          else -> {}
        }
      }
    })
  }

  private fun observeTranslationKey() {
    // Null or blank translation keys are ignored, so the toolbar keeps its previous title.
    toolbarTitleHandler.observe(this, {
      it?.let {
        if (it.isNotBlank()) {
          testDriveToolbar.setTranslationKey(it)
        }
      }
    })
  }

  private fun removeTranslationObserver() {
    toolbarTitleHandler.removeObserver(this)
  }

  // Each result first clears every field error and restores the submit button, so flags from an
  // earlier attempt do not linger. It then shows a non-blank top message and flags each listed
  // field. For example, [NameField, EmailField] marks those two fields and leaves the other three
  // cleared.
  private fun observeFormState() {
    (viewModel as TestDriveViewModel).getValidationResults().observe(this, {
      it?.let { formState ->
        clearErrors()
        resetSubmitState()
        if (formState.errorMessage.isNotBlank()) {
          showTopError(formState.errorMessage)
        }
        formState.invalidFormFields.takeIf { e -> e.isNotEmpty() }?.let { invalidFields ->
          for (field in invalidFields) {
            when (field) {
              is FormField.AppointmentTimeField -> testDriveAppointmentTimePicker.setError(true)
              is FormField.NameField -> testDriveFormNameField.setError(true)
              is FormField.EmailField -> testDriveFormEmailField.setError(true)
              is FormField.MessageField -> testDriveFormMessageField.setError(true)
              is FormField.PhoneNumberField -> testDriveFormEditPhoneField.setError(true)
            }
          }
        }
      }
    })
  }

  private fun setupCountrySelector() {
    // The sheet's callback runs when a country is picked. It updates the view model's country code
    // and the flag and code display, the same way as the prefill path.
    countryListBottomSheetDialog = CountryBottomSheet(this) {
      (viewModel as TestDriveViewModel).setCountryCode(it.getCountryCodeText(this))
      showCountry(it)
    }
    testDriveFormSelectCountry.setOnClickListener {
      countryListBottomSheetDialog.show()
    }
  }

  private fun showCountry(country: CountryModel) {
    txtCountryFlag.setImageResource(country.getFlagResourceId(this))
    txtCountryCode.text = country.getCountryCodeText(this)
  }

  private fun setupAppointmentPicker() {
    testDriveAppointmentTimePicker.setOnClickListener {
      (viewModel as TestDriveViewModel).openDateTimePicker()
    }
  }

  private fun setupSubmitButton() {
    // Hides the keyboard, then passes the raw text of all four fields to validateForm. The outcome
    // comes back through getValidationResults and the view state.
    testDriveSubmitButton.setOnClickListener {
      currentFocus?.let { CommonUtils.hideKeyboard(it.context, it) }
      val name = testDriveFormNameField.text.toString()
      val email = testDriveFormEmailField.text.toString()
      val phoneNumber = testDriveFormEditPhoneField.text.toString()
      val message = testDriveFormMessageField.text.toString()
      (viewModel as TestDriveViewModel).validateForm(rawName = name, rawEmail = email, rawPhoneNumber = phoneNumber, rawMessage = message)
    }
  }

  private fun setupCleanMessageButton() {
    testDriveFormCleanMessageBtn.setOnClickListener {
      // Records the analytics event before clearing the text. The empty text then makes the
      // watcher hide this button.
      trackEvent(TestDriveDeleteMessageClickEvent)
      with(testDriveFormMessageField) {
        text?.clear()
        setText("", TextView.BufferType.EDITABLE)
      }
    }
  }

  private fun setupMessageWatcher() {
    // The clean button is visible only while the message has text. Programmatic setText, such as
    // the prefilled SubmitMessageAvailableState message, also triggers onTextChanged and updates
    // the button.
    testDriveFormMessageField.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
          testDriveFormCleanMessageBtn.hide()
        } else {
          testDriveFormCleanMessageBtn.show()
        }
      }

      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }
    })
  }

  private fun clearErrors() {
    with(testDriveAppointmentTimePicker) {
      setError(false)
    }
    with(testDriveFormNameField) {
      setError(false)
    }
    with(testDriveFormEmailField) {
      setError(false)
    }
    with(testDriveFormEditPhoneField) {
      setError(false)
    }
    with(testDriveFormMessageField) {
      setError(false)
    }
  }

  // The dialog is not cancelable, so the user must pick a button. OK calls showInitialState and
  // Cancel calls showEmptyState on the view model.
  private fun createBackDialog(): AlertDialog {
    AlertDialog.Builder(this, R.style.ConfirmationDialog).apply {
      setTitle(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Title"))
      setMessage(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Body"))
      setPositiveButton(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Ok")) { _, _ ->
        (viewModel as TestDriveViewModel).showInitialState()
      }
      setNegativeButton(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Cancel")) { _, _ ->
        (viewModel as TestDriveViewModel).showEmptyState()
      }
      setCancelable(false)
      return create()
    }
  }

  // Switches the button back from the progress indicator shown on InitialState.
  private fun resetSubmitState() {
    testDriveSubmitButton.showButton()
  }

  private fun openDateTimePicker(config: DateTimePickerConfig) {
    DateTimePickerActivity.start(this, config = config)
  }

  // Shared by the error states. It restores the submit button before showing the message at the
  // top of the form.
  private fun handleError(message: String) {
    resetSubmitState()
    showTopError(message)
  }
}
