/*
 * Runs a contact screen with name, email, phone and message fields and a country-code picker,
 * driven by a `ContactFormViewModel`. `onCreate` wires the widgets, attaches the observers and
 * only then hands the prefill extra to the view model. The submit button and the back key both
 * read the four fields and pass them to the view model. Its form-state LiveData then prefills
 * fields, shows progress, errors or the confirmation dialog, and finishes the activity with a
 * result. A second LiveData of validation results marks individual fields in error, and lifecycle
 * callbacks attach and detach the layout and title observers.
 */
package com.brisavia.consumerapp.ui.contactform

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.data.analytics.events.ContactFormScreen
import com.brisavia.consumerapp.data.analytics.events.FormNotSubmittedPopUpCancelClick
import com.brisavia.consumerapp.data.analytics.events.FormNotSubmittedPopUpOkClick
import com.brisavia.consumerapp.data.analytics.events.SubmitFormClickEvent
import com.brisavia.consumerapp.ui.appointment.country.CountryBottomSheet
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill
import com.brisavia.consumerapp.ui.contactform.model.ContactFormState
import com.brisavia.consumerapp.ui.contactform.model.ContactFormStatus
import com.brisavia.consumerapp.ui.contactform.model.ContactFormUiModel
import com.brisavia.consumerapp.ui.contactform.model.ValidationResultsUiModel
import com.brisavia.consumerapp.ui.views.progress.ProgressButton
import com.brisavia.consumerapp.ui.views.widgets.CustomEditText
import com.brisavia.consumerapp.ui.views.widgets.CustomToolbar
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.keyboard.KeyboardUtils
import com.brisavia.consumerapp.util.view.addLayoutListener
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.removeLayoutListener
import com.brisavia.consumerapp.util.view.show

import es.compramostucoche.androidapp.R

import io.fabric.sdk.android.services.common.CommonUtils

/**
 * Screen whose visible changes come back as LiveData emissions: the activity pushes field text and
 * country choices into the view model and reacts to what it publishes.
 */
class ContactFormActivity : BaseActivity<ContactFormViewModel>(), ErrorLogger {
    private lateinit var countryListBottomSheetDialog: CountryBottomSheet

    private lateinit var confirmationDialog: AlertDialog

    override val screenEvent: ContactFormScreen
        get() = ContactFormScreen


    override fun createViewModel(): ContactFormViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(ContactFormViewModel::class.java)
    }

    /**
     * Runs on every layout pass of the root container, which includes the keyboard opening or
     * closing, and hides the header logo while the keyboard is up so the form keeps its room.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            with(findViewById<ConstraintLayout>(AppIds.ViewIds.contactLayoutContainer)) {
                // `findViewById` is a platform call that can yield null, so the null check stops a
                // layout pass after the view is gone from crashing.
                this?.let {
                    if (KeyboardUtils.isKeyboardOpen(this)) {
                        this@ContactFormActivity.findViewById<View>(AppIds.ViewIds.contactHeaderLogoLayout).hide()
                    } else {
                        this@ContactFormActivity.findViewById<View>(AppIds.ViewIds.contactHeaderLogoLayout).show()
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<CustomToolbar>(AppIds.ViewIds.contactUsToolbar).setNavigationOnClickListener { onBackPressed() }

        // The setup order matters. The country sheet and the confirmation dialog are `lateinit`
        // and are used inside the form-state observer, so they are built before
        // `observeFormEvents`. `initialize` is called only after every observer is attached, and
        // its `!!` makes a missing `CONTACT_OPTIONS` extra throw.
        setupCountrySelector()
        setupBackConfirmationDialog()
        setupSubmitButton()
        setupCleanMessageButton()
        setupMessageTextWatcher()
        observeFormEvents()
        observeTranslationKey()
        observeFormState()
        (viewModel as ContactFormViewModel).initialize(
            intent.getParcelableExtra<ContactFormPrefill>("CONTACT_OPTIONS")!!
        )
        // Installed after `initialize`, so the message field already exists in its final setup
        // when touch handling is attached.
        setupMessageTouchListener()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in `onStop`, so the listener is attached only while the screen
        // is visible and is not registered twice after a restart.
        findViewById<ConstraintLayout>(AppIds.ViewIds.contactLayoutContainer).addLayoutListener(globalLayoutListener)
    }

    override fun onStop() {
        super.onStop()
        findViewById<ConstraintLayout>(AppIds.ViewIds.contactLayoutContainer).removeLayoutListener(globalLayoutListener)
        // Title observers are removed here. They are registered in onCreate and again in onRestart.
        removeTranslationObserver()
    }

    /**
     * `onStop` removed the title observer, so it is registered again here. A first launch goes
     * from `onCreate` to `onStart` without `onRestart`, which avoids a duplicate registration.
     */
    override fun onRestart() {
        super.onRestart()
        observeTranslationKey()
    }

    override val errorContainer: ViewGroup get() = findViewById(AppIds.ViewIds.contactLayoutContainer)


    /**
     * Back does not call super, so pressing it never closes the screen by itself. The fields go to
     * `validateForm`, and closing happens only when the view model later emits a state that
     * finishes the activity. The arguments here are email, name, phone, message, which differs
     * from the name-first order passed to `submitForm`.
     */
    override fun onBackPressed() {
        val userMail = findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).text.toString()
        val userNameText = findViewById<CustomEditText>(AppIds.ViewIds.contactNameField).text.toString()
        val userPhoneText = findViewById<CustomEditText>(AppIds.ViewIds.contactEditPhone).text.toString()
        val userMessage = findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).text.toString()
        (viewModel as ContactFormViewModel).validateForm(userMail, userNameText, userPhoneText, userMessage)
    }

    /**
     * Each validation result starts from a clean slate: all field errors are cleared and progress
     * is reset before new errors are applied, so flags from an earlier attempt never linger.
     */
    private fun observeFormState() {
        (viewModel as ContactFormViewModel).validationFormState.observe(this, Observer<ValidationResultsUiModel> {
            it?.let { result ->
                clearFieldErrors()
                hideProgressMessage()
                val fields = result.invalidFormFields
                // A blank message means no banner, so a result that only flags fields shows red
                // fields without a top error.
                if (result.errorMessage.isNotBlank()) {
                    showTopError(result.errorMessage)
                }
                if (fields.isNotEmpty()) {
                    // Each listed entry marks exactly one of the four fields according to its
                    // subtype. Several entries mark several fields, and an empty list marks none.
                    fields.forEach { field ->
                        when (field) {
                            is ContactFormStatus.StatusSubmitting -> findViewById<CustomEditText>(AppIds.ViewIds.contactNameField).setError(true)
                            is ContactFormStatus.StatusSent -> findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).setError(true)
                            is ContactFormStatus.StatusFailed -> findViewById<CustomEditText>(AppIds.ViewIds.contactEditPhone).setError(true)
                            is ContactFormStatus.StatusIdle -> findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).setError(true)
                        }
                    }
                }
                // On success any flags set just above are wiped again, so a successful result
                // always leaves every field unmarked.
                if (result.success) {
                    clearFieldErrors()
                }
            }
        })
    }

    /**
     * Shared reset used before applying new validation results.
     */
    private fun clearFieldErrors() {
        findViewById<CustomEditText>(AppIds.ViewIds.contactNameField).setError(false)
        findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).setError(false)
        findViewById<CustomEditText>(AppIds.ViewIds.contactEditPhone).setError(false)
        findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).setError(false)
    }

    /**
     * Clearing the message counts as a text change, so the text watcher below hides this same
     * button once the field is empty.
     */
    private fun setupCleanMessageButton() {
        findViewById<ImageButton>(AppIds.ViewIds.contactFormCleanMessageBtn).setOnClickListener {
            findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).apply {
                text?.clear()
                setText("", TextView.BufferType.EDITABLE)
            }
        }
    }

    /**
     * Hide the keyboard and pass the text of each form field to the viewModel
     */
    private fun setupSubmitButton() {
        // The submit handler hides the keyboard only when some view holds focus, then reads all
        // four fields as plain strings. Empty fields are sent as empty strings, and judging them
        // is left to the view model.
        findViewById<ProgressButton>(AppIds.ViewIds.contactSubmitButton).setOnClickListener {
            currentFocus?.let { CommonUtils.hideKeyboard(it.context, it) }
            val email =
                findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).text.toString()
            val userName =
                findViewById<CustomEditText>(AppIds.ViewIds.contactNameField).text.toString()
            val phone =
                findViewById<CustomEditText>(AppIds.ViewIds.contactEditPhone).text.toString()
            val userMessage =
                findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).text.toString()
            (viewModel as ContactFormViewModel).submitForm(userName, email, phone, userMessage)
            // The click is tracked after `submitForm` is called, whatever the outcome of the
            // submission.
            trackEvent(SubmitFormClickEvent)
        }
    }

    /**
     * Observe the translation key used as the toolbar title
     */
    private fun observeTranslationKey() {
        // Null or blank keys are ignored, so the toolbar keeps its previous title instead of being
        // cleared.
        toolbarTitleHandler.observe(this, Observer {
            it?.takeIf {
                it.isNotBlank()
            }?.let { translationKey ->
                findViewById<CustomToolbar>(AppIds.ViewIds.contactUsToolbar).setTranslationKey(
                    translationKey
                )
            }
        })
    }

    private fun removeTranslationObserver(){
        toolbarTitleHandler.removeObserver(this)
    }

    private fun setupBackConfirmationDialog() {
        // The dialog is built once here and reused: the `SendingState` branch shows it and the
        // `InitialState` branch dismisses it.
        val builder = AlertDialog.Builder(this, R.style.ConfirmationDialog)
        with(builder) {
            setTitle(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Title"))
            setMessage(translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Body"))
            // "Ok" asks the view model to show loading, and "Cancel" asks it to hide loading. Each
            // choice is tracked, and what follows is decided by the next state the view model
            // emits.
            setPositiveButton(
                translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Ok")
            ) { _, _ ->
                (viewModel as ContactFormViewModel).showLoading()
                trackEvent(FormNotSubmittedPopUpOkClick)
            }
            setNegativeButton(
                translationManager.translate("consumerapp_ContactFormScreen_BackButtonPopUp_Cancel")
            ) { _, _ ->
                (viewModel as ContactFormViewModel).hideLoading()
                trackEvent(FormNotSubmittedPopUpCancelClick)
            }
            // Not cancelable, so touching outside or pressing back cannot dismiss it without one
            // of the two buttons.
            confirmationDialog = setCancelable(false).create()
        }
    }

    /**
     * Maps each form state to UI work. Only `SuccessState` and `CancelledState` end the activity,
     * with `RESULT_OK` and `RESULT_CANCELED` respectively. Any state not listed falls through to
     * the empty branch and changes nothing.
     */
    private fun observeFormEvents() {
        (viewModel as ContactFormViewModel).getFormState().observe(this, Observer<ContactFormUiModel> {
            it?.let { state ->
                when (val formState = state.state) {
                    is ContactFormState.SubmittedState -> {
                        // Prefill writes a field only when its `has` flag is set, so text the user
                        // already typed survives when the data lacks that value.
                        with(formState.userData) {
                            if (this.hasName) {
                                findViewById<CustomEditText>(AppIds.ViewIds.contactNameField).setText(
                                    this.name
                                )
                            }
                            if (this.hasEmail) {
                                findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).setText(
                                    this.email
                                )
                            }
                            if (this.hasPhoneNumber) {
                                findViewById<CustomEditText>(AppIds.ViewIds.contactEditPhone).setText(
                                    this.phoneNumberData.phoneNumber
                                )
                            }
                            // The sheet receives the country list and the selected country's code
                            // is pushed to the view model at once. A submission therefore carries
                            // a code even if the user never opens the picker.
                            with(this.countriesData) {
                                countryListBottomSheetDialog.setCountries(listOfCountries)
                                (viewModel as ContactFormViewModel).setCountryCode(selectedCountry.getCountryCodeText(this@ContactFormActivity))
                                updateCountryView(selectedCountry)
                            }
                        }
                    }
                    is ContactFormState.IdleState -> {
                        // Shows the progress message and switches the submit button into its
                        // progress state. `hideProgressMessage` undoes both.
                        findViewById<View>(AppIds.ViewIds.contactProgressMessageLayout).show()
                        findViewById<ProgressButton>(AppIds.ViewIds.contactSubmitButton).showProgress()
                    }
                    is ContactFormState.SubmitErrorState -> {
                        // Hiding the layout directly and then via `hideProgressMessage` also
                        // restores the submit button from its progress state.
                        findViewById<View>(AppIds.ViewIds.contactProgressMessageLayout).hide()
                        hideProgressMessage()
                        showTopError(formState.errorMessage)
                    }
                    is ContactFormState.ValidationErrorState -> {
                        // Same as the submit error, plus the email field is always marked,
                        // whatever the message says.
                        findViewById<View>(AppIds.ViewIds.contactProgressMessageLayout).hide()
                        hideProgressMessage()
                        showTopError(formState.errorMessage)
                        findViewById<CustomEditText>(AppIds.ViewIds.contactEmailField).setError(true)
                    }
                    is ContactFormState.SuccessState -> {
                        hideProgressMessage()
                        // The result reaches the fragment that called `start`, with request code
                        // 1002.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is ContactFormState.SendingState -> {
                        // Opens the back-confirmation dialog built in
                        // `setupBackConfirmationDialog`.
                        confirmationDialog.show()
                    }
                    is ContactFormState.CancelledState -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                    is ContactFormState.InitialState -> {
                        // Calling dismiss on a dialog that is not showing is harmless, so this
                        // state can arrive without `SendingState` before it.
                        confirmationDialog.dismiss()
                    }
                    else -> {}
                }
            }
        })
    }

    private fun setupCountrySelector() {
        // The callback runs when the user picks a country. It sends that country's code to the
        // view model and refreshes the flag and code shown on the form.
        countryListBottomSheetDialog = CountryBottomSheet(this) {
            (viewModel as ContactFormViewModel).setCountryCode(it.getCountryCodeText(this))
            updateCountryView(it)
        }
        findViewById<FrameLayout>(AppIds.ViewIds.contactSelectCountry).setOnClickListener {
            countryListBottomSheetDialog.show()
        }
    }

    /**
     * Flag image and dialing-code text both come from the same `CountryModel`, so they always show
     * the same country.
     */
    private fun updateCountryView(countryModel: CountryModel) {
        with(findViewById<ImageView>(AppIds.ViewIds.txtCountryFlag)) {
            setImageResource(countryModel.getFlagResourceId(this@ContactFormActivity))
        }
        with(findViewById<TextView>(AppIds.ViewIds.txtCountryCode)) {
            text = countryModel.getCountryCodeText(this@ContactFormActivity)
        }
    }

    /**
     * When the message field is being touched, disallow the parents to intercept the touch event
     * When the touch is finished, allow the parents to intercept the touch events
     */
    private fun setupMessageTouchListener() {
        // While a finger is on the message field, scrolling parents are told not to steal the
        // gesture, so a long message can be scrolled inside the field.
        findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).setOnTouchListener { v, event ->
            if (v.id == R.id.contactMessageField) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> {
                        // The parents regain touch interception once the finger lifts.
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            // Returning false leaves the event to `EditText` itself, so cursor placement,
            // selection and inner scrolling still work.
            false
        }
    }

    /**
     * Reverses the progress display: hides the progress message and turns the progress button back
     * into a normal button.
     */
    private fun hideProgressMessage() {
        findViewById<View>(AppIds.ViewIds.contactProgressMessageLayout).hide()
        findViewById<ProgressButton>(AppIds.ViewIds.contactSubmitButton).showButton()
    }

    private fun setupMessageTextWatcher() {
        findViewById<CustomEditText>(AppIds.ViewIds.contactMessageField).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button is visible only while the message has at least one
                    // character, and this runs on every change, including programmatic ones.
                    if (s.isNullOrEmpty()) {
                        findViewById<ImageButton>(AppIds.ViewIds.contactFormCleanMessageBtn).hide()
                    } else {
                        findViewById<ImageButton>(AppIds.ViewIds.contactFormCleanMessageBtn).show()
                    }
                }
            }
        )
    }


    override val layoutId = R.layout.activity_contact_form

    companion object {
        /**
         * Launches the form for a result through the fragment, so `onActivityResult` is delivered
         * to that fragment. The prefill travels as the `CONTACT_OPTIONS` extra, which `onCreate`
         * requires.
         */
        fun start(fragment: Fragment, options: ContactFormPrefill) {
            val intent = Intent(fragment.activity, ContactFormActivity::class.java).apply {
                putExtra("CONTACT_OPTIONS", options)
            }
            fragment.startActivityForResult(intent, 1002)
        }
    }
}
