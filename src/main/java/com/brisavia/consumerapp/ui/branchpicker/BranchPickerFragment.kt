/*
 * Drives the branch selection screen: the user picks a branch from a list, types a place to get
 * autocomplete predictions, or asks for the device location. onViewCreated reads the arguments
 * written by newInstance, passes them to BranchSelectorViewModel.start and subscribes to the view
 * model's LiveData, which decides which views are shown, what the search field holds and what the
 * locate button does. Typing flows through postCodeTextWatcher into the view model. The same
 * RecyclerView switches between the branch adapter and the prediction adapter depending on the
 * text. Text and location observers are attached in onStart and detached in onStop, so that pair
 * must stay symmetric.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.annotation.TargetApi
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.data.analytics.events.EditBranch
import com.brisavia.consumerapp.data.analytics.events.LocateMeClick
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.di.location.PlaceSearchLiveData
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.branchpicker.state.BranchSelectorState
import com.brisavia.consumerapp.ui.branchpicker.state.LocationState
import com.brisavia.consumerapp.ui.views.progress.ProgressLocationButton
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomEditText
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.location.LocationField
import com.brisavia.consumerapp.util.location.LocationLiveData
import com.brisavia.consumerapp.util.location.LocationPermissionChecker
import com.brisavia.consumerapp.util.permission.LocationPermissions
import com.brisavia.consumerapp.util.navigation.SettingsNavigatorImpl as SettingsLauncher
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.hideKeyboard
import com.brisavia.consumerapp.util.view.setScale
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class BranchPickerFragment : BaseFragment<BranchSelectorViewModel>(), EventProvider, BackPressAware {

    @Inject
    lateinit var runtimePermissionsManager: LocationPermissions

    /**
     * Lazy, so the adapter is created once and survives repeated swaps in and out of rvBranches; a
     * click hides the keyboard before reporting the chosen branch.
     */
    private val branchPickerAdapter: BranchListAdapter by lazy {
        BranchListAdapter {
            showPlayServicesDialog()
            branchSelectorViewModel.onBranchSelected(it)
        }
    }

    /**
     * A prediction click hides the keyboard, then hands the place id and address to the view model
     * to resolve.
     */
    private val placePredictionAdapter: PlacePredictionAdapter by lazy {
        PlacePredictionAdapter {
            showPlayServicesDialog()
            branchSelectorViewModel.selectPlace(it.placeId, it.placeAddress)
        }
    }


    private val locationLiveData: LocationLiveData by lazy {
        branchSelectorViewModel.locationLiveData
    }

    private val autocompleteLiveData: PlaceSearchLiveData by lazy {
        branchSelectorViewModel.autocompleteLiveData
    }

    private val currentActivity by lazy { activity as BaseActivity<*> }
    /**
     * Carries state between consecutive permission results; see onRequestPermissionsResult for how
     * it flips.
     */
    private var canRequestPermission: Boolean = true

    /**
     * Casts the base class's viewModel, which createViewModel builds from the same factory, so
     * repeated reads return the same instance.
     */
    private val branchSelectorViewModel: BranchSelectorViewModel
        get() = viewModel as BranchSelectorViewModel

    override fun createViewModel(): BranchSelectorViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(BranchSelectorViewModel::class.java)
    }

    override val event get() = branchSelectorViewModel.userFlowEvent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBranchList()
        observeUiEvents()
        // Keys must match those written in newInstance; with no arguments, start is never called
        // and the three state observers below are not registered.
        arguments?.run {
            val carLeadEntity = getParcelable<BookingState>("CarLeadEntity")
            val userFlow = getParcelable<UserFlow>("UserFlow")
            val xfromList = getBoolean("comingFromList")
            val branchSelectorConfig =
                getParcelable<BranchSelectionConfig>("BranchSelectorConfig")
            val previousAppointmentStep =
                getParcelable<AppointmentChoice>("Previous_AppointmentStep")
            // The view model gets the location-services switch state as it is at start.
            val isDeviceLocationEnabled = LocationPermissionChecker.isLocationEnabled(currentActivity)
            branchSelectorViewModel.start(carLeadEntity, branchSelectorConfig,
                userFlow, previousAppointmentStep, xfromList, isDeviceLocationEnabled)

            observeViewState()
            observeBranchSelection()
            observeLocationResult()
        }
        // Location services on: the view model retries only when requestLocationPermission returns
        // true. Otherwise the result arrives in onRequestPermissionsResult. Services off: a dialog
        // offers the system location settings.
        requireView().findViewById<ProgressLocationButton>(R.id.branchLocationPicker).setOnClickListener {
            trackEvent(LocateMeClick, emptyList())
            if (LocationPermissionChecker.isLocationEnabled(currentActivity)) {
                if (runtimePermissionsManager.requestLocationPermission(this))
                {
                    showPlayServicesDialog()
                    branchSelectorViewModel.onRetry()
                }
            } else {
                showPermissionDialog("consumerapp_LocationDisabled_Title", "consumerapp_LocationDisabled_Body") {
                    SettingsLauncher.openSettings(currentActivity, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                }
            }
        }
        requireView().findViewById<CustomButton>(R.id.retryButton).setOnClickListener { branchSelectorViewModel.loadLocation() }
        requireView().findViewById<CustomButton>(R.id.retryButtonCompact).setOnClickListener { branchSelectorViewModel.loadLocation() }

        //Hiding Keyboard on Etitext1 Focus Loss
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    showPlayServicesDialog()
                }
        }
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor.
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField)
            .setOnTouchListener { _, _ ->
                branchSelectorViewModel.onKeyboardOpened()
                false
            }
        // onStart registers the same instance again, which LiveData ignores for a forever observer
        // already registered; observeForever ignores lifecycle, so only removeLocationObservers
        // detaches it.
        locationLiveData.observeForever(locationObserver)
    }

    private fun observeLocationResult() {
        // Every reset emission is reported to analytics as the EditBranch screen.
        branchSelectorViewModel.resetEvent.observe(viewLifecycleOwner, Observer {
           activity?.let { analyticsSender.trackScreen(EditBranch, it) }
        })
    }

    override fun onStart() {
        super.onStart()
        // Mirrors onStop: the watcher and observers exist only while the fragment is started.
        addTextWatcher()
        observeBranches()
        observeLocationState()
    }

    override fun onStop() {
        super.onStop()
        removeBranchObservers()
        removeLocationObservers()
        removeTextWatcher()
    }

    override val layoutId = R.layout.branch_list_selection_fragment

    /**
     * The view model decides whether back is consumed; false lets the host handle it.
     */
    override fun shouldHandleBackPress(): Boolean = branchSelectorViewModel.handleBack()

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onRequestPermissionsResult(i: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 70 is the location permission request
        if (i == 70) {
            // Granted: the location lookup restarts.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                branchSelectorViewModel.onRetry()
            } else {
                // An interrupted request can deliver empty arrays; nothing is done then.
                if (permissions.isEmpty()) return
                // Rationale true means the user denied without choosing never ask again, so the
                // flag drops to false. No rationale with the flag true is read as a lasting denial
                // and opens the app settings dialog. No rationale with the flag false only resets
                // the flag. Example: deny once (flag false), then a result without rationale sets
                // the flag true and shows no dialog.
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    canRequestPermission = false
                } else if (canRequestPermission &&
                        !shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog("consumerapp_General_PermissionsRequired_Title",
                        "consumerapp_General_PermissionsRequired_DeniedAlready_Location_Warning") {
                        SettingsLauncher.openAppSettings(currentActivity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    }
                } else {
                    canRequestPermission = true
                }
            }
        } else {
            // Other request codes go to the base implementation.
            super.onRequestPermissionsResult(i, permissions, grantResults)
        }
    }


    private fun observeBranches() {
        // Bound to the fragment itself rather than viewLifecycleOwner, which is why
        // removeBranchObservers removes by this. Each non-null prediction list goes to the view
        // model and replaces the list with the prediction adapter.
        autocompleteLiveData.observe(this, Observer {
            if(it!= null) {
                branchSelectorViewModel.onPredictionsChanged(it)
                placePredictionAdapter.data = it
                // This observer is bound to the fragment lifecycle, so the view is checked before
                // requireView is used.
                if (view?.findViewById<RecyclerView>(R.id.rvBranches) != null) {
                    // The adapter is cleared before swapAdapter, so the prediction adapter is
                    // attached afresh to the list.
                    requireView().findViewById<RecyclerView>(R.id.rvBranches).adapter = null
                    requireView().findViewById<RecyclerView>(R.id.rvBranches)
                        .swapAdapter(placePredictionAdapter, true)
                }
            }
        })
    }

    private fun observeLocationState() {
        locationLiveData.observeForever(locationObserver)
    }
    /**
     * One lazy instance is needed because removeObserver only matches the exact object passed to
     * observeForever. Each emission hands the field map to the view model, calls refresh on the
     * location source and restores the locate button.
     */
    private val locationObserver by lazy {
        Observer<Map<LocationField, String>> {
            branchSelectorViewModel.onLocationFields(it)
            locationLiveData.refresh()

            hideProgressAndShow()
        }
    }

    private fun removeTextWatcher() {
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField)
            .removeTextChangedListener(postCodeTextWatcher)
    }

    private fun addTextWatcher() {
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField)
            .addTextChangedListener(postCodeTextWatcher)
    }

    /**
     * Android calls beforeTextChanged, onTextChanged, then afterTextChanged for each edit. After
     * an edit that leaves the field empty, the branch adapter replaces the predictions.
     */
    private val postCodeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editableChangedText: Editable) {
            val text = editableChangedText.toString()
            branchSelectorViewModel.onTextChanged(text)
            if (!text.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rvBranches).adapter = null
                requireView().findViewById<RecyclerView>(R.id.rvBranches)
                    .swapAdapter(branchPickerAdapter, true)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Each edit first turns the locate button back from progress to its idle look.
            hideProgressAndShow()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Flowable.just has no scheduler, so subscribing runs the chain synchronously on the
            // calling thread. PredictedTextFilter drops short input: "28" starts no search, "280"
            // does. The value of searchPlaces is not used further.
            Flowable.just(s.toString())
                .filter(PredictedTextFilter)
                .map { branchSelectorViewModel.searchPlaces(s.toString()) }
                .subscribeBy()
        }
    }

    private fun setPostCodeTextInternal(s: String) {
        // Detaching the watcher keeps this programmatic text from being handled as typing, so it
        // does not start a place search or swap adapters. The cursor is then moved to the end.
        removeTextWatcher()
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField)
            .setText(s, TextView.BufferType.EDITABLE)
        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField).setSelection(s.length)
        addTextWatcher()
    }

    private fun removeBranchObservers() {
        autocompleteLiveData.removeObservers(this)
    }

    private fun removeLocationObservers() {
        // removeObservers(this) clears only lifecycle-bound observers; the forever observer must
        // be removed by instance.
        locationLiveData.removeObservers(this)
        locationLiveData.removeObserver(locationObserver)
    }

    private fun observeBranchSelection() {
        // Text chosen by the view model, such as a resolved location, is written into the field
        // through the watcher-free setter.
        branchSelectorViewModel.liveLocationText.observe(viewLifecycleOwner, Observer {
            it?.let { setPostCodeTextInternal(it.locationString) }
        })
    }

    private fun observeUiEvents() {
        branchSelectorViewModel.liveActionState.observe(viewLifecycleOwner, Observer {
            // Loading shows progress on the button and starts location updates. Empty restores the
            // button and clears lifecycle-bound location observers. Error restores the button and
            // shows the message at the top.
            it?.run {
                when (it.state) {
                    is BranchSelectorState.Loading -> startLocationUpdates()
                    is BranchSelectorState.Empty -> resetAndObserveLocation()
                    is BranchSelectorState.Error -> {
                        hideProgressAndShow(it.state.errorMessage)
                    }
                }
            }
        })
    }

    private fun observeViewState() {
        // Each LocationState sets which of the list, loading group, empty view, error views and
        // location request view are visible. Branches not listed, through else, change nothing.
        branchSelectorViewModel.liveScreenState.observe(viewLifecycleOwner, Observer {
            it?.let { uiModel ->
                val locationState = uiModel.state
                when(locationState) {
                    is LocationState.LocationHint -> {
                        requireView().findViewById<CustomEditText>(R.id.etBranchPostCodeField).
                            setTranslationKey(locationState.locationHint)
                        setScale(requireView().findViewById(R.id.ivLocation), locationState.locationIconScale)
                    }
                    is LocationState.ErrorWithState -> {
                        // All content views are hidden first, so only the chosen error view ends
                        // up visible.
                        hide(requireView().findViewById<RecyclerView>(R.id.rvBranches))
                        hide(requireView().findViewById<View>(R.id.groupLoadingBranchView))
                        hide(requireView().findViewById<View>(R.id.viewEmptyBranches))
                        hide(requireView().findViewById<View>(R.id.viewLocationRequest))

                        // errorCode 0 picks the full-screen error and 1 the compact one. Any other
                        // code leaves every content view hidden.
                        when (locationState.errorCode) {
                            // full-screen error
                            0 -> {
                                hide(requireView().findViewById<View>(R.id.viewCompactScreenError))
                                show(requireView().findViewById<View>(R.id.viewFullScreenError))
                                showErrorState(locationState.errorState)
                            }
                            // compact error
                            1 -> showCompactErrorState(locationState.errorState)
                        }
                    }
                    is LocationState.Loading -> {
                        hide(requireView().findViewById<RecyclerView>(R.id.rvBranches))
                        hide(requireView().findViewById<View>(R.id.viewFullScreenError))
                        hide(requireView().findViewById<View>(R.id.viewCompactScreenError))
                        hide(requireView().findViewById<View>(R.id.viewEmptyBranches))
                        hide(requireView().findViewById<View>(R.id.viewLocationRequest))
                        show(requireView().findViewById<View>(R.id.groupLoadingBranchView))
                    }
                    is LocationState.NoLocation -> {
                        // This state shows the loading group and the empty-branches view together.
                        hide(requireView().findViewById<View>(R.id.rvBranches))
                        hide(requireView().findViewById<View>(R.id.viewFullScreenError))
                        hide(requireView().findViewById<View>(R.id.viewCompactScreenError))
                        hide(requireView().findViewById<View>(R.id.viewLocationRequest))
                        show(requireView().findViewById<View>(R.id.groupLoadingBranchView))
                        show(requireView().findViewById<View>(R.id.viewEmptyBranches))
                    }
                    is LocationState.Empty -> {
                        hide(requireView().findViewById<View>(R.id.viewFullScreenError))
                        hide(requireView().findViewById<View>(R.id.viewCompactScreenError))
                        hide(requireView().findViewById<View>(R.id.groupLoadingBranchView))
                        hide(requireView().findViewById<View>(R.id.viewEmptyBranches))
                        hide(requireView().findViewById<View>(R.id.viewLocationRequest))
                        // This state's payload becomes the branch adapter's data, and the list is
                        // shown with that adapter.
                        branchPickerAdapter.data = uiModel.payload
                        requireView().findViewById<RecyclerView>(R.id.rvBranches).adapter = null
                        show(requireView().findViewById<RecyclerView>(R.id.rvBranches))
                        requireView().findViewById<RecyclerView>(R.id.rvBranches)
                            .swapAdapter(branchPickerAdapter, true)
                    }
                    is LocationState.ErrorMessage -> showErrorMessage(locationState.errorMessage)
                    is LocationState.NoLocationView -> showLocationRequest(locationState.isNoLocationViewVisible)
                    else -> {}
                }
            }
        })
    }

    /**
     * Visible: hides errors, loading and empty views, then shows the request view. Hidden: only
     * that view is hidden, and the others keep their state.
     */
    private fun showLocationRequest(isViewVisible: Boolean) {
        if(isViewVisible) {
            hide(requireView().findViewById<View>(R.id.viewFullScreenError))
            hide(requireView().findViewById<View>(R.id.viewCompactScreenError))
            hide(requireView().findViewById<View>(R.id.groupLoadingBranchView))
            hide(requireView().findViewById<View>(R.id.viewEmptyBranches))
            show(requireView().findViewById<View>(R.id.viewLocationRequest))
        } else {
            hide(requireView().findViewById<View>(R.id.viewLocationRequest))
        }
    }

    /**
     * Shows the compact error in place of the full-screen one and sets its subtitle and button
     * text from the translation keys in errorState.
     */
    private fun showCompactErrorState(errorState: ErrorState) {
        hide(requireView().findViewById<View>(R.id.viewFullScreenError))
        show(requireView().findViewById<View>(R.id.viewCompactScreenError))
        requireView().findViewById<CustomTextView>(R.id.errorMessageCompact)
            ?.setTranslationKey(errorState.errorSubtitle)
        requireView().findViewById<CustomButton>(R.id.retryButtonCompact)?.run {
            setTranslationKey(errorState.errorButtonText)
        }
    }


    /**
     * A null message is ignored. Inside a BaseFragment parent, the parent shows the error,
     * otherwise this fragment does.
     */
    private fun showErrorMessage(errorMessage: String?) {
        errorMessage?.let { errorMsg ->
            when (val parent = parentFragment) {
                is BaseFragment<*> -> parent.showTopError(errorMsg)
                else -> showTopError(errorMsg)
            }
        }
    }

    /**
     * The branch adapter is the initial one, until text or predictions swap it.
     */
    private fun setupBranchList() {
        requireView().findViewById<RecyclerView>(R.id.rvBranches).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = branchPickerAdapter
        }
    }

    /**
     * The button changes to its progress look before location updates start.
     */
    private fun startLocationUpdates() {
        hideLoadingButton()
        locationLiveData.start()
    }

    /**
     * The forever locationObserver stays attached, since removeObservers(this) does not reach it.
     */
    private fun resetAndObserveLocation() {
        hideProgressAndShow()
        locationLiveData.removeObservers(this)
    }

    private fun hideLoadingButton() {
        view?.findViewById<ProgressLocationButton>(R.id.branchLocationPicker)
            ?.showProgress()
    }

    /**
     * With no message, only the locate button returns from progress to its idle look.
     */
    private fun hideProgressAndShow(errorMsg: String? = null) {
        view?.findViewById<ProgressLocationButton>(R.id.branchLocationPicker)
            ?.showLocationButton()
        errorMsg?.let { showTopError(it) }
    }

    /**
     * Only hides the keyboard; a RuntimeException from that call is swallowed, so callers
     * continue.
     */
    private fun showPlayServicesDialog() {
        try {
            currentActivity.hideKeyboard()
        } catch (e: RuntimeException) {
        }
    }

    /**
     * The positive button, labelled by the cancel key, just dismisses. The negative, labelled
     * settings, runs onSettingsClick and then dismisses. Not cancelable, so one of the two must be
     * tapped.
     */
    private fun showPermissionDialog(titleKey: String, bodyKey: String, onSettingsClick: () -> Unit) {
        AlertDialog.Builder(activity).let {
            it.setTitle(translate(titleKey))
            it.setMessage(translate(bodyKey))
            it.setPositiveButton(translate("consumerapp_General_PermissionsRequired_DeniedAlready_Cancel"), DismissClickListener)
            it.setNegativeButton(translate("consumerapp_General_PermissionsRequired_DeniedAlready_Settings")) { dialog, _ ->
                onSettingsClick.invoke()
                dialog.dismiss()
            }
            it.setCancelable(false)
            it.show()
        }
    }

    private fun hide(view: View) = view.hide()

    private fun show(view: View) = view.show()

    private fun setScale(view: View, scale: Float) = view.setScale(scale)

    companion object {

        @JvmStatic
        fun newInstance(carLeadEntity: BookingState,
                        userFlow: UserFlow?,
                        branchSelectionConfig: BranchSelectionConfig,
                        previousAppointmentChoice: AppointmentChoice? = null,
                        fromCarsList: Boolean) =
                BranchPickerFragment().apply {
                    // These keys are read back in onViewCreated. The previous step is stored only
                    // when given, so the read returns null otherwise.
                    arguments = Bundle().apply {
                        putParcelable("BranchSelectorConfig", branchSelectionConfig)
                        putParcelable("CarLeadEntity", carLeadEntity)
                        putParcelable("UserFlow", userFlow)
                        putBoolean("comingFromList", fromCarsList)
                        previousAppointmentChoice?.let {
                            putParcelable("Previous_AppointmentStep", it)
                        }
                    }
                }
    }
}
