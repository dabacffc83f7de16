/*
 * Drives a multi-step appointment screen (user data entry, editing, overview and booked
 * confirmation) from the state that AppointmentViewModel publishes. onViewCreated reads the
 * arguments that newInstance packed and passes them to viewModel.start. It then subscribes to
 * stateLiveData and fieldErrorEvent. On each state emission the fragment picks a layout by step,
 * rebinds click listeners and text watchers, and fills the views. The watchers send every edit
 * back to the view model, which closes the loop. The map loads asynchronously and markers are
 * drawn only once the state reports isMapReady, while country selection flows from a bottom sheet
 * callback into the view model and the flag views.
 */
package com.brisavia.consumerapp.ui.appointment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.countries.CountriesData
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.formatCustomerName
import com.brisavia.consumerapp.ui.appointment.country.CountryBottomSheet
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.map.MapMarkerFactory
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.hideKeyboard
import com.brisavia.consumerapp.util.view.show
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_appointment_overview.*

class AppointmentFragment : BaseFragment<AppointmentViewModel>(), EventProvider, BackPressAware, OnMapReadyCallback {

    // The cast is deferred until first use, which here is only the confirm click; a host that is
    // not a BaseActivity would throw ClassCastException at that moment rather than at attach time.
    private val currentActivity by lazy { activity as BaseActivity<*> }
    // Looked up in the child fragment manager with a nullable cast, so a layout without this map
    // fragment simply skips getMapAsync and never shows a map.
    private val mapFragment by lazy { childFragmentManager.findFragmentById(R.id.appointmentMapPreview) as SupportMapFragment? }
    // Stays null until onMapReady; updateMarkerPosition does nothing while it is null.
    private var googleMap: GoogleMap? = null
    // Assigned in onViewCreated before the state observer is registered, which matters because
    // that observer calls isListEmpty on it.
    private lateinit var countryListBottomSheetDialog: CountryBottomSheet

    companion object {
        /**
         * Every key written here is read back in onViewCreated; the previous step is only stored
         * when non-null, so reading it later yields null in that case.
         */
        @JvmStatic
        fun newInstance(
            carLeadEntity: BookingState,
            step: AppointmentChoice,
            userFlow: UserFlow,
            previousAppointmentStep: AppointmentChoice?,
            comingFromList: Boolean
        ) =
            AppointmentFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("CarLeadEntity", carLeadEntity)
                    putParcelable("AppointmentStep", step)
                    putParcelable("UserFlow", userFlow)
                    putBoolean("comingFromList", comingFromList)
                    previousAppointmentStep?.let {
                        putParcelable("Previous_AppointmentStep", it)
                    }
                }
            }
    }

    // Computed on each read from the view model, so it is only usable after createViewModel has
    // run.
    override val event: AnalyticsEvent get() = viewModel.getFlowEvent()
    override val layoutId = R.layout.fragment_appointment_overview

    // observeToolbarTitle only obtains the ViewModel from ViewModelProviders, scoped to this
    // fragment and built with viewModelFactory.
    override fun createViewModel(): AppointmentViewModel = observeToolbarTitle()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picking a country resets the outcome with OutcomeEmpty, stores the code and redraws the
        // flag; activity!! throws if the fragment is detached when this runs.
        countryListBottomSheetDialog = CountryBottomSheet(activity!!, { countryCode ->
            viewModel.onFieldFocused(AppointmentOutcome.OutcomeEmpty)
            viewModel.setCountryCode(countryCode)
            showCountryFlag(countryCode)
        })
        selectCountry.setOnClickListener {
            countryListBottomSheetDialog.show()
        }
        val carLead =
            arguments?.getParcelable<BookingState>("CarLeadEntity")
        val appointmentStep =
            arguments?.getParcelable<AppointmentChoice>("AppointmentStep")
        val userFlow = arguments?.getParcelable<UserFlow>("UserFlow")
        // This is the only argument that throws on a missing bundle; the other reads are nullable
        // and reach start as null.
        val comingFromList = (arguments
            ?: throw IllegalArgumentException("Need to set this value or we're doomed")).getBoolean(
            "comingFromList"
        )
        val previousAppointmentStep: AppointmentChoice? =
            arguments?.getParcelable("Previous_AppointmentStep")
        // start runs before the observers are attached, and LiveData hands its latest value to a
        // newly active observer, so any state set here is still rendered.
        viewModel.start(carLead, appointmentStep, userFlow, previousAppointmentStep, comingFromList)
        // Requested after start, so the showLoading call in onMapReady always follows start.
        mapFragment?.getMapAsync(this@AppointmentFragment)
        observeViewModelState()
        observeValidation()
    }

    override fun onResume() {
        super.onResume()
        // The title is re-requested on every resume, including a return from another screen.
        viewModel.refreshScreenTitle()
    }

    // Whether the back press is consumed is decided entirely by the view model.
    override fun shouldHandleBackPress() = viewModel.handleBack()

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings?.run {
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
            isMapToolbarEnabled = false
        }
        // The map is stored before showLoading is called, so any state rendered afterwards can
        // already reach it in updateMarkerPosition.
        this@AppointmentFragment.googleMap = googleMap
        viewModel.showLoading()
    }

    protected open fun observeToolbarTitle(): AppointmentViewModel {
        return ViewModelProviders.of(this, this.viewModelFactory)[AppointmentViewModel::class.java]
    }

    private fun observeViewModelState() {
        // Clearing first means repeated calls (for example after the view is recreated) leave
        // exactly one observer rather than stacking duplicates.
        viewModel.stateLiveData.removeObservers(this@AppointmentFragment)
        viewModel.stateLiveData.observe(this@AppointmentFragment, Observer { model ->
            model?.run {
                // The Edit step watches editPhoneLayout only, while UserData attaches all four
                // watchers, phoneWatcher going on editPhone. Overview and Booked detach them all.
                // Booked is the one step that sends no screen tracking.
                when (model.step) {
                    is AppointmentChoice.Edit -> {
                        showEditLayout()
                        // On the first Edit emission the fields are filled before phoneWatcher is
                        // attached, so that fill does not echo through the watcher. On later
                        // emissions the watcher is already attached from the previous pass.
                        fillFormFields(model)
                        addPhoneFieldWatcher()
                        bindBranchFieldClicks()
                        bindConfirmClick()
                        setConfirmLoading(model)
                        sendAppointmentData()
                    }

                    is AppointmentChoice.UserData -> {
                        showOverviewLayout()
                        // Watchers go on before prefilling, so prefilled first and last names
                        // reach the view model through updateUserName and setUserLastName.
                        addFieldWatchers()
                        prefillEmptyFields(model)
                        bindConfirmClick()
                        setConfirmLoading(model)
                        sendAppointmentData()
                    }

                    is AppointmentChoice.Overview -> {
                        showConfirmLayout()
                        bindActionClicks()
                        removeFieldWatchers()
                        sendAppointmentData()
                    }

                    is AppointmentChoice.Booked -> {
                        showDoneLayout()
                        bindActionClicks()
                        removeFieldWatchers()
                    }
                }

                if (model.isMapReady) {
                    // Runs on every emission once the map is ready; updateMarkerPosition clears
                    // the map first, so at most one marker is ever shown.
                    updateMarkerPosition(model.branchCoordinates, model.step)
                }

                if (model.hasEmail) {
                    // When emailWatcher is attached (the UserData step), this setText also pushes
                    // the email back through setUserEmail.
                    editEmail.setText(model.email)
                }

                // Countries load only once. After the first load the list is no longer empty, so
                // later emissions do not overwrite the user's picked country with the default.
                if (model.loadCountriesListIfEmpty && countryListBottomSheetDialog.isListEmpty()) {
                    onCountryPicked(model.countriesData)
                }
                applyTranslationKeys(model.appointmentTranslationKeys)

                if (model.showUserDataHeader) {
                    txtTitle.show()
                } else {
                    txtTitle.hide()
                }

                // The keyboard's next action goes from surname to email when email is shown, or
                // straight to the phone field otherwise.
                if (model.showEmailField) {
                    editSurname.nextFocusDownId = editEmail.id

                    editEmail.show()
                } else {
                    editSurname.nextFocusDownId = editPhone.id

                    editEmail.hide()
                }

                txtAppointmentBranchName.text = model.branchName
                txtAppointmentBranchAddress.text = model.branchAddress
                txtAppointmentDate.text = model.appointmentDate
                txtAppointmentUser.text =
                    model.appointmentCustomer.formatCustomerName()
                txtAppointmentUserPhone.text = model.appointmentCustomer.phoneNumber
            }
        })
    }

    // The map is cleared even when position is null, so a null position leaves an empty map.
    // Otherwise the camera animates to zoom 7.7 centred on the marker.
    private fun updateMarkerPosition(position: LatLng?, step: AppointmentChoice?) {
        googleMap?.run {
            clear()
            position?.let {
                this.addMarker(MarkerOptions().position(position)
                    .icon(createMarkerIcon(step)))
                this.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 7.7f))
            }
        }
    }

    // Fills the sheet and applies selectedCountry as the default, both on the view model and on
    // the flag views.
    private fun onCountryPicked(countriesData: CountriesData) {
        countryListBottomSheetDialog.setCountries(countriesData.listOfCountries)
        val defaultCountry = countriesData.selectedCountry
        viewModel.setCountryCode(defaultCountry)
        showCountryFlag(defaultCountry)
    }

    private fun applyTranslationKeys(appointmentTranslationKeys: AppointmentTranslationKeys) {
        userDataConfirmButton.setTranslationKey(appointmentTranslationKeys.confirmButtonLabel)

        editName.setTranslationKey(appointmentTranslationKeys.nameFieldHint)
        editSurname.setTranslationKey(appointmentTranslationKeys.surnameFieldHint)
        editEmail.setTranslationKey(appointmentTranslationKeys.emailFieldHint)
        editPhone.setTranslationKey(appointmentTranslationKeys.phoneNumberFieldHint)
    }

    private fun showCountryFlag(countryModel: CountryModel) {
        // Returns silently when the fragment is detached, since resource lookup needs a context.
        val countryContext = activity ?: return

        txtCountryFlag.setImageResource(countryModel.getFlagResourceId(
            countryContext))
        txtCountryCode.text = countryModel.getCountryCodeText(countryContext)
    }

    private fun sendAppointmentData() {
        // Screen tracking is skipped while the fragment has no activity; the activity is passed to
        // trackScreen as the second argument.
        activity?.run {
            analyticsSender.trackScreen(viewModel.getStepEvent(), this)
        }
    }

    // Called on every Overview or Booked emission; setOnClickListener replaces the previous
    // listener, so handlers are not duplicated.
    private fun bindActionClicks() {
        txtEditAppointment.setOnClickListener {
            viewModel.startEditing()
        }
        goHomeLayout.setOnClickListener {
            viewModel.openBookingSuccess()
        }
        documentListLayout.setOnClickListener {
            viewModel.openAppointmentDetails()
        }
        calendarLayout.setOnClickListener {
            viewModel.openCarDetails()
        }
        mapPickerLayout.setOnClickListener {
            viewModel.showAppChooser()
        }
    }

    private fun bindBranchFieldClicks() {
        editBranchLayout.setOnClickListener {
            viewModel.openBranchPicker()
        }
        editAppointmentTimeLayout.setOnClickListener {
            viewModel.openPreview()
        }
    }

    // Views not touched here keep whatever visibility the previous step gave them.
    private fun showOverviewLayout() {
        txtAppointmentStatus.hide()
        appointmentOverviewLayout.hide()
        bookingOverviewGroup.hide()
        userDataLayout.show()
    }

    // txtAppointmentDate is hidden only for this layout; the confirm and done layouts show it
    // again.
    private fun showEditLayout() {
        txtAppointmentStatus.hide()
        txtAppointmentDate.hide()
        appointmentOverviewLayout.hide()
        bookingOverviewGroup.hide()
        editDataLayout.show()
    }

    private fun showConfirmLayout() {
        userDataLayout.hide()
        editDataLayout.hide()
        userDataConfirmButton.hide()
        txtAppointmentStatus.hide()
        goHomeLayout.hide()

        bookingOverviewGroup.show()
        appointmentOverviewLayout.show()
        txtAppointmentDate.show()
    }

    // Unlike the confirm layout, this one shows the status text and goHomeLayout.
    private fun showDoneLayout() {
        userDataLayout.hide()
        editDataLayout.hide()
        userDataConfirmButton.hide()

        bookingOverviewGroup.show()
        appointmentOverviewLayout.show()
        txtAppointmentStatus.show()
        txtAppointmentDate.show()
        goHomeLayout.show()
    }

    // The phone is pushed to the view model directly as well, because on the first Edit emission
    // phoneWatcher is not yet attached.
    private fun fillFormFields(model: AppointmentUIModel) {
        editBranchLayout.setText(model.branchName, TextView.BufferType.EDITABLE)
        editAppointmentTimeLayout.setText(model.appointmentDate,
            TextView.BufferType.EDITABLE)
        editPhoneLayout.setText(model.appointmentCustomer.phoneNumber,
            TextView.BufferType.EDITABLE)
        viewModel.setUserPhone(model.appointmentCustomer.phoneNumber)
    }

    // Only blank fields are filled, so text the user has typed survives later state emissions.
    private fun prefillEmptyFields(model: AppointmentUIModel) {
        val etName = editName
        if (etName.text.isNullOrBlank()) {
            etName.setText(model.appointmentCustomer.firstName)
        }

        val etSurname = editSurname
        if (etSurname.text.isNullOrBlank()) {
            etSurname.setText(model.appointmentCustomer.lastName)
        }
    }

    private fun addPhoneFieldWatcher() {
        // Removing first keeps a single instance attached; removing a watcher that is not attached
        // has no effect.
        editPhoneLayout.removeTextChangedListener(phoneWatcher)
        editPhoneLayout.addTextChangedListener(phoneWatcher)
    }

    private fun addFieldWatchers() {
        editName.removeTextChangedListener(nameWatcher)
        editName.addTextChangedListener(nameWatcher)
        editSurname.removeTextChangedListener(surnameWatcher)
        editSurname.addTextChangedListener(surnameWatcher)
        editEmail.removeTextChangedListener(emailWatcher)
        editEmail.addTextChangedListener(emailWatcher)
        editPhone.removeTextChangedListener(phoneWatcher)
        editPhone.addTextChangedListener(phoneWatcher)
    }

    private fun removeFieldWatchers() {
        editName.removeTextChangedListener(nameWatcher)
        editSurname.removeTextChangedListener(surnameWatcher)
        editEmail.removeTextChangedListener(emailWatcher)
        editPhone.removeTextChangedListener(phoneWatcher)
        // phoneWatcher is shared by editPhone and editPhoneLayout, so it is removed from both.
        editPhoneLayout.removeTextChangedListener(phoneWatcher)
    }

    // Every keystroke clears the field's error and sends the whole current text, not the delta, to
    // the view model.
    private val nameWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editName.setError(false)
                viewModel.updateUserName(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                // Each watcher reports its own outcome constant after a change; this one reports
                // OutcomeIdle.
                viewModel.onFieldFocused(AppointmentOutcome.OutcomeIdle)
            }
        }

    private val surnameWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editSurname.setError(false)
                viewModel.setUserLastName(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.onFieldFocused(AppointmentOutcome.OutcomeLoading)
            }
        }

    private val emailWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editEmail.setError(false)
                viewModel.setUserEmail(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.onFieldFocused(AppointmentOutcome.OutcomeSuccess)
            }
        }

    // Attached to editPhone in UserData and to editPhoneLayout in Edit. Either way it clears the
    // error on editPhoneLayout and sends the full text to setUserPhone.
    private val phoneWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                editPhoneLayout.setError(false)
                viewModel.setUserPhone(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.onFieldFocused(AppointmentOutcome.OutcomeError)
            }
        }

    private fun bindConfirmClick() {
        userDataConfirmButton.show()
        // The keyboard is hidden before submit, so it is gone before any resulting state change is
        // rendered.
        userDataConfirmButton.setOnClickListener {
            currentActivity.hideKeyboard()
            viewModel.submit()
        }
    }

    private fun setConfirmLoading(model: AppointmentUIModel) {
        if (model.isLoading) {
            // Toggled from the state on every UserData or Edit emission, so the button follows the
            // isLoading flag.
            userDataConfirmButton.showProgress()
        } else {
            userDataConfirmButton.showButton()
        }
    }
    private fun observeValidation() {
        // Validation results arrive on their own event stream, separate from the layout state.
        viewModel.fieldErrorEvent.observe(this, Observer { errorModel ->
            showValidationErrors(errorModel)
        })
    }

    // A null model only dismisses the top error. A non-null one sets every field flag to true or
    // false, so errors from an earlier validation are cleared wherever the new flag is false.
    private fun showValidationErrors(errorModel: AppointmentErrorUiModel?) {
        if (errorModel != null) {
            showTopError(errorModel.errorMessage)
            editName.setError(errorModel.hasNameError)
            editSurname.setError(errorModel.hasSurnameError)
            editPhone.setError(errorModel.hasPhoneError)
            // The single phone flag is applied to both phone inputs, whichever one the current
            // step shows.
            editPhoneLayout.setError(errorModel.hasPhoneError)
            editAppointmentTimeLayout.setError(errorModel.hasTimeslotError)
            editEmail.setError(errorModel.hasEmailError)
        } else {
            dismissTopError()
        }
    }

    // Booked gets the confirm pointer; every other step, including null, gets the position
    // pointer.
    private fun createMarkerIcon(step: AppointmentChoice?) =
        MapMarkerFactory.create(activity,
            if (step == AppointmentChoice.Booked) R.drawable.ic_map_pointer_confirm
            else R.drawable.ic_map_pointer_position)
}
