/*
 * Collects an email and a post code for a car lead, shows a summary of the car passed in through
 * the arguments, and reflects the view model's FormEvent stream in the UI. Text watchers push
 * every edit to the view model, the submit button asks it to validate, and the locate-me button
 * asks it for a location once location services and permission checks pass. Location results
 * arrive through a LiveData that is observed forever from onViewCreated until onDestroyView. The
 * view model answers with events that toggle progress, highlight input groups with errors, or
 * write values back into the fields.
 */
package com.brisavia.consumerapp.ui.carlead

import android.annotation.TargetApi
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.brisavia.consumerapp.data.analytics.events.LocateMeClick
import com.brisavia.consumerapp.data.analytics.events.YourDataEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.carlead.model.FormEvent
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionViewModel
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.keyboard.KeyboardUtils
import com.brisavia.consumerapp.util.view.hideKeyboard
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import com.brisavia.consumerapp.util.view.loadImage
import com.brisavia.consumerapp.util.view.addLayoutListener
import com.brisavia.consumerapp.util.view.removeLayoutListener
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.image.buildImageUrl
import com.brisavia.consumerapp.util.navigation.SettingsNavigatorImpl
import com.brisavia.consumerapp.util.location.LocationField
import com.brisavia.consumerapp.util.location.LocationPermissionChecker
import com.brisavia.consumerapp.util.permission.LocationPermissions
import es.compramostucoche.androidapp.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_lead_creation_submission.*

class CarLeadSubmissionFragment : BaseFragment<LeadSubmissionViewModel>(), EventProvider, BackPressAware, ErrorLogger {

    // Each FormEvent maps to one UI reaction. Events that end a submission attempt (ReasonMessage,
    // MessageError, WarningMessage, ErrorEvent) restore the submit button before showing their
    // error. Event types not listed here are ignored.
    private val viewModelStateObserver: Observer<FormEvent> = Observer {
        when (it) {
            is FormEvent.DismissEvent -> hideLocationProgress()
            is FormEvent.CancelEvent -> hideSubmitProgress()
            is FormEvent.PostCodeEvent -> setPostCode(it.postCode)
            is FormEvent.ContinueEvent -> showSubmitProgress()
            is FormEvent.ClearEvent -> {
                currentActivity.hideKeyboard()
                dismissTopError()
            }
            is FormEvent.EmailZipInput -> {
                // The watchers are detached while the text is replaced, so setText does not feed
                // updateEmail or updatePostCode back into the view model. They are then reattached
                // for user typing.
                removeEmailWatcher()
                emailField.setText(it.email)
                addEmailWatcher()

                removePostCodeWatcher()
                postCodeField.setText(it.zipCode)
                addPostCodeWatcher()
            }
            is FormEvent.ReasonMessage -> {
                hideSubmitProgress()
                // ReasonMessage marks only the email group, MessageError marks both groups, and
                // WarningMessage marks only the post code group.
                showGroupsError(arrayOf(emailInputLayout), it.fieldErrorMessage)
            }
            is FormEvent.MessageError -> {
                hideSubmitProgress()
                showGroupsError(arrayOf(
                        emailInputLayout,
                        postCodeInputLayout
                ), it.fieldErrorMessage)
            }
            is FormEvent.WarningMessage -> {
                hideSubmitProgress()
                showGroupsError(arrayOf(postCodeInputLayout), it.fieldErrorMessage)
            }
            is FormEvent.RetryEvent -> {
                // A retry clears the post code error border and the top error before the locate
                // button switches to its spinner.
                markGroupsValid(postCodeInputLayout)
                showLocationProgress()
            }
            is FormEvent.ErrorEvent -> {
                hideSubmitProgress()
                showErrorMessage(it.errorMessage)
            }
            else -> Unit
        }
    }

    // Hands each location map to the view model and then stops updates, so one result is consumed
    // per request. It is registered with observeForever, so it is not tied to a lifecycle and must
    // be removed in onDestroyView.
    private val locationObserver by lazy {
        Observer<Map<LocationField, String>> {
            leadViewModel.handleLocationData(it)
            locationLiveData.stopUpdates()
        }
    }

    private val locationLiveData by lazy {
        leadViewModel.locationLiveData
    }

    // The cast runs lazily on first use and throws if the host activity is not a BaseActivity.
    private val currentActivity by lazy {
        activity as BaseActivity<*>
    }

    // Starts true and is toggled by onRequestPermissionsResult to decide whether a denial without
    // a rationale opens the settings dialog.
    private var shouldShowPermissionRationale: Boolean = true

    // Hides the car summary while the keyboard is open
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The synthetic view lookup can return null, so the check skips the work when the layout
        // is not available.
        if (leadSubmissionGlobalLayout != null) {
            if (KeyboardUtils.isKeyboardOpen(leadSubmissionGlobalLayout)) {
                summaryViewSubmission.hide()
            } else {
                summaryViewSubmission.show()
            }
        }

    }

    private val emailTextWatcher = object : TextWatcher {
        // The error border is reset as soon as the user starts editing, before the new text
        // reaches the view model.
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            setGroupsBackground(arrayOf(emailInputLayout), R.drawable.edit_text_border_normal)
        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            leadViewModel.updateEmail(sequence.toString())
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    private val postCodeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            // A manual edit stops any running location lookup and its spinner, so typing takes
            // over from the locate-me flow.
            locationLiveData.stopUpdates()
            hideLocationProgress()
            setGroupsBackground(arrayOf(postCodeInputLayout), R.drawable.edit_text_border_normal)
        }

        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            leadViewModel.updatePostCode(sequence.toString())
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    // Only requests validation; the outcome comes back later as a FormEvent.
    private val submitClickListener = View.OnClickListener {
        leadViewModel.validateFields()
    }

    @Inject
    internal lateinit var runtimePermissionsManager: LocationPermissions

    // Casts the base class's viewModel, which createViewModel builds as a LeadSubmissionViewModel.
    private val leadViewModel: LeadSubmissionViewModel
        get() = viewModel as LeadSubmissionViewModel

    override val layoutId get() = R.layout.fragment_lead_creation_submission

    override fun createViewModel(): LeadSubmissionViewModel = ViewModelProviders.of(this, viewModelFactory).get(LeadSubmissionViewModel::class.java)

    override val event get() = YourDataEvent

    // Back-press handling is decided by the Boolean that openCarLeadForm returns.
    override fun shouldHandleBackPress() = leadViewModel.openCarLeadForm()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupListeners()
        leadSubmissionGlobalLayout.addLayoutListener(globalLayoutListener)

        // The arguments carry the CarLeadCreationData stored by newInstance; it is sent to the
        // view model and rendered into the summary.
        arguments?.let {
            val carLeadCreationData: CarLeadCreationData = it.getParcelable(KEY_CAR_LEAD_CREATION_DATA)
            carLeadCreationData.let {
                leadViewModel.setCarLead(it)
                updateSummary(it)
            }
        }
        locationLiveData.observeForever(locationObserver)
    }

    // Undoes each registration made in onViewCreated. The forever observer in particular stays
    // attached unless it is removed here.
    override fun onDestroyView() {
        super.onDestroyView()
        leadSubmissionGlobalLayout.removeLayoutListener(globalLayoutListener)
        locationLiveData.removeObserver(locationObserver)
        removeEmailWatcher()
        removePostCodeWatcher()
    }

    // A grant starts the location request. A denial for which the system would still show a
    // rationale sets the flag to false. A denial without a rationale opens the settings dialog
    // only while the flag is true; otherwise it just resets the flag to true. For example: a
    // rationale denial sets false, the next no-rationale denial resets it to true without a
    // dialog, and the one after that shows the dialog.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // 70 is the request code of the location permission request
        if (requestCode == 70) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submitLead()
            } else if (permissions.isNotEmpty() && shouldShowRequestPermissionRationale(permissions[0])) {
                shouldShowPermissionRationale = false
            } else {
                if (permissions.isNotEmpty() && shouldShowPermissionRationale && !shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog(KEY_PERMISSION_SETTINGS_TITLE, KEY_PERMISSION_SETTINGS_MESSAGE) {
                        SettingsNavigatorImpl.openAppSettings(currentActivity, "android.settings.APPLICATION_DETAILS_SETTINGS")
                    }
                } else {
                    shouldShowPermissionRationale = true
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // The make/model and year/body lines use the two-value placeholder, and type and mileage use
    // the single-value placeholder. The logo URL is built from the manufacturer key at LARGE size.
    private fun updateSummary(carLeadCreationData: CarLeadCreationData) {
        brandModelVariantSubmission.text = getString(R.string.car_lead_detail_multi_string_placeholder,
                carLeadCreationData.manufacturer.value, carLeadCreationData.model.value)
        yearDesignSubmission.text = getString(R.string.car_lead_detail_multi_string_placeholder,
                carLeadCreationData.buildDate.value,
                carLeadCreationData.bodyType.value)
        typeDesignSubmission.text = getString(R.string.car_lead_detail_single_string_placeholder, carLeadCreationData.carType.value)
        txtMileageDesignSubmission.text = getString(R.string.car_lead_detail_single_string_placeholder, carLeadCreationData.mileage.value)

        logo.loadImage(buildImageUrl(carLeadCreationData.manufacturer.key, ImageSize.LARGE))
    }

    private fun setupListeners() {
        // If location services are off, the dialog leads to the location source settings instead.
        // When requestLocationPermission returns true, the location is requested immediately;
        // otherwise the flow continues only if onRequestPermissionsResult later reports a grant.
        postCodeLocationPicker.setOnClickListener {
            trackEvent(LocateMeClick)
            if (LocationPermissionChecker.isLocationEnabled(currentActivity)) {
                if (runtimePermissionsManager.requestLocationPermission(this)) {
                    submitLead()
                }
            } else
                showPermissionDialog(KEY_LOCATION_DISABLED_TITLE, KEY_LOCATION_DISABLED_MESSAGE, { SettingsNavigatorImpl.openSettings(currentActivity, "android.settings.LOCATION_SOURCE_SETTINGS") })
        }
        confirmAndSubmitButton.setOnClickListener(submitClickListener)

        addEmailWatcher()
        // Focusing either field dismisses the top error and scrolls the field into view.
        emailField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dismissTopError()
                scrollToView(emailField)
            }
        }
        addPostCodeWatcher()
        postCodeField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dismissTopError()
                scrollToView(postCodeField)
            }
        }
    }

    private fun observeViewModel() {
        leadViewModel.viewState.observe(this, viewModelStateObserver)
    }

    private fun submitLead() {
        // The result reaches locationObserver through locationLiveData.
        leadViewModel.requestLocation()
    }

    private fun hideSubmitProgress() {
        progressMessageLayout.hide()
        confirmAndSubmitButton.showButton()
    }

    private fun showSubmitProgress() {
        confirmAndSubmitButton.showProgress()
        progressMessageLayout.show()
    }

    private fun showLocationProgress() {
        postCodeLocationPicker.showProgress()
    }

    private fun hideLocationProgress() {
        postCodeLocationPicker.showLocationButton()
    }

    private fun scrollToView(view: View) {
        // Posting defers the scroll until the queued layout work has run, so view.bottom is read
        // after layout. The safe call covers the container being gone by then.
        submitCarLeadLayoutContainer.post {
            val scrollView = this@CarLeadSubmissionFragment.submitCarLeadLayoutContainer
            scrollView?.smoothScrollTo(0, view.bottom)
        }
    }

    private fun showPermissionDialog(title: String, message: String, onSettings: () -> Unit) {
        // Title, message and button labels are translation keys passed through translate. The
        // dialog cannot be cancelled, so only its buttons close it. The button labelled with the
        // NO key only dismisses it, while the one labelled with the YES key runs onSettings and
        // then dismisses it.
        AlertDialog.Builder(activity).apply {
            setTitle(translate(title))
            setMessage(translate(message))
            setPositiveButton(translate(KEY_PERMISSION_SETTINGS_NO)) { dialog, _ -> dialog.dismiss() }
            setNegativeButton(translate(KEY_PERMISSION_SETTINGS_YES)) { dialog, _ ->
                onSettings()
                dialog.dismiss()
            }
            setCancelable(false)
        }.show()
    }

    private fun setPostCode(postCode: String) {
        // Unlike EmailZipInput, the post code watcher stays attached here, so the new text also
        // reaches updatePostCode. Its beforeTextChanged also stops location updates, hides the
        // spinner and resets the border. clearComposingText ends any IME composition before the
        // replacement, the cursor goes to the end, and focus is cleared.
        this@CarLeadSubmissionFragment.postCodeField.run {
            clearComposingText()
            setText(postCode, TextView.BufferType.EDITABLE)
            setSelection(postCode.length)
            clearFocus()
        }
    }

    private fun addEmailWatcher() {
        emailField.addTextChangedListener(emailTextWatcher)
    }

    private fun removeEmailWatcher() {
        emailField.removeTextChangedListener(emailTextWatcher)
    }

    private fun addPostCodeWatcher() {
        postCodeField.addTextChangedListener(postCodeTextWatcher)
    }

    private fun removePostCodeWatcher() {
        postCodeField.removeTextChangedListener(postCodeTextWatcher)
    }

    // The borders are set even when the message is null; only the top error is skipped then.
    private fun showGroupsError(groups: Array<ViewGroup>, message: String?) {
        setGroupsBackground(groups, R.drawable.edit_text_border_error)

        showErrorMessage(message)
    }

    private fun showErrorMessage(message: String?) {
        message?.let {
            showTopError(message)
        }
    }

    private fun markGroupsValid(vararg groups: ViewGroup) {
        setGroupsBackground(groups, R.drawable.edit_text_border_normal)
        dismissTopError()
    }

    // The color parameter holds a drawable resource id, and each group gets its own drawable
    // instance from resources.
    private fun setGroupsBackground(groups: Array<out ViewGroup>, color: Int) {
        groups.forEach {
            it.background = ResourcesCompat.getDrawable(resources, color, null)
        }
    }

    // Apart from the bundle key, these constants are translation keys looked up through translate.
    companion object Factory {

        private const val KEY_CAR_LEAD_CREATION_DATA: String = "KEY_CAR_LEAD_CREATION_DATA"

        private const val KEY_PERMISSION_SETTINGS_TITLE: String = "consumerapp_General_PermissionsRequired_Title"
        private const val KEY_PERMISSION_SETTINGS_MESSAGE: String = "consumerapp_General_PermissionsRequired_DeniedAlready_Location_Warning"
        private const val KEY_PERMISSION_SETTINGS_YES: String = "consumerapp_General_PermissionsRequired_DeniedAlready_Settings"
        private const val KEY_PERMISSION_SETTINGS_NO: String = "consumerapp_General_PermissionsRequired_DeniedAlready_Cancel"

        private const val KEY_LOCATION_DISABLED_TITLE: String = "consumerapp_LocationDisabled_Title"
        private const val KEY_LOCATION_DISABLED_MESSAGE: String = "consumerapp_LocationDisabled_Body"
        @JvmStatic
        fun newInstance(carLeadCreationData: CarLeadCreationData): CarLeadSubmissionFragment {
            // The data is stored in the arguments Bundle rather than a field, so Android restores
            // it when it recreates the fragment.
            return CarLeadSubmissionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CAR_LEAD_CREATION_DATA, carLeadCreationData)
                }
            }
        }
    }

}
