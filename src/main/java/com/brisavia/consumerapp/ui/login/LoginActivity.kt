/*
 * Drives a login screen fragment where the user enters an email or a phone number with a country
 * dial code and picks a car brand, and it draws whatever state LoginViewModel publishes.
 * onViewCreated wires the country picker and click listeners, calls onScreenStarted, then observes
 * uiState, which feeds render. Navigation events from NavigationManager are handled only between
 * onStart and onStop, and an OpenCarLeadConfig opens CarLeadActivity. A result with request code
 * 1001 is read as the car lead selection and passed to handleConfig.
 */
package com.brisavia.consumerapp.ui.login

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.Login
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.appointment.country.CountryBottomSheet
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.carlead.CarLeadActivity
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.hideKeyboard
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*

class LoginActivity : BaseFragment<LoginViewModel>(), EventProvider {

    // Must be injected before onStart, which registers the navigation observer on it.
    @Inject
    lateinit var navigator: NavigationManager

    // Assigned in setupCountrySelector; render's CountriesLoaded branch uses it, so it must be set
    // before the view model is observed.
    private lateinit var countryListBottomSheetDialog: CountryBottomSheet

    // Cast on first use; fails if the fragment has no host activity or the host is not a
    // BaseActivity.
    private val currentActivity: BaseActivity<*> by lazy {
        activity as BaseActivity<*>
    }

    // Acts only on a NextNavigationEvent carrying OpenCarLeadConfig; every other event or action
    // is ignored.
    private val navigationObserver = Observer<NavigationEvent> {
        if (it is NavigationEvent.NextNavigationEvent) {
            when (val action = it.navigationAction) {
                is NavigationEvent2.OpenCarLeadConfig -> navigateToCarLead(action)
                else -> {}
            }
        }
    }

    override fun createViewModel(): LoginViewModel {
        return createLoginViewModel()
    }

    // Read each time analytics asks; it always resolves to the Login object through
    // shouldHandleBackPress.
    override val event: AnalyticsEvent
        get() = shouldHandleBackPress()

    // Scoped to this fragment, so repeated calls return the same view model while the fragment's
    // ViewModelStore lives.
    protected fun createLoginViewModel(): LoginViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom sheet has to exist before observeViewModel, because a CountriesLoaded state
        // calls setCountries on it.
        setupCountrySelector()
        setupClickListeners()
        viewModel.onScreenStarted()
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Adjust-resize makes the layout shrink above the soft keyboard instead of being covered
        // by it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onResume() {
        // Re-applied on every resume with STATE_UNCHANGED, so returning to the screen keeps the
        // keyboard's visibility as it was.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeObserver in onStop, so navigation only runs while the fragment is
        // started.
        navigator.observe(this, navigationObserver)
    }

    override fun onStop() {
        super.onStop()
        navigator.removeObserver(navigationObserver)
    }

    private fun navigateToCarLead(config: NavigationEvent2.OpenCarLeadConfig) {
        CarLeadActivity.start(this@LoginActivity, config.carLeadConfig)
    }

    private fun setupClickListeners() {
        loginButton
            .setOnClickListener {
                // The keyboard is hidden before submitting so it does not cover the resulting
                // error or progress state.
                currentActivity.hideKeyboard()
                if (editEmail != null) {
                    // All three field values are sent whichever login mode is showing.
                    viewModel.submitLogin(
                        editEmail.text.toString(),
                        txtCountryCode.text.toString(),
                        editPhone.text.toString()
                    )
                }
            }

        editEmail
            .setOnFocusChangeListener { _, hasFocus ->
                when {
                    // Gaining focus clears the email error; losing focus leaves the error state
                    // untouched.
                    hasFocus -> editEmail.setError(
                        false
                    )
                }
            }

        editCarBrand
            .setOnClickListener {
                // The brand error is cleared before the car lead form opens, whatever its result
                // turns out to be.
                editCarBrand.setError(false)
                viewModel.openCarLeadForm()
            }

        rgLoginType
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Only these two radio ids switch the mode; any other id is ignored.
                    rbCarGroup.id -> {
                        viewModel.switchToEmailLogin()
                    }

                    rbPhoneNumber.id -> {
                        viewModel.switchToPhoneLogin()
                    }
                }
            }
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so render stops running once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, Observer(::render))
    }

    private fun setupCountrySelector() {
        // The bottom sheet calls showCountry whenever the user picks a country.
        countryListBottomSheetDialog = CountryBottomSheet(
            currentActivity,
            { countryModel -> showCountry(countryModel) }
        )

        selectCountry
            .setOnClickListener { countryListBottomSheetDialog.show() }
    }

    // The dial code shown in txtCountryCode is the value that submitLogin later reads.
    private fun showCountry(countryModel: CountryModel) {
        txtCountryFlag
            .setImageResource(countryModel.getFlagResourceId(requireContext()))

        txtCountryCode.apply {
            text = countryModel.getCountryCodeText(requireContext())
        }
    }

    private fun render(uiModel: LoginUiModel?) {
        // A null model is ignored and leaves the screen as it is.
        uiModel?.run {
            when (val uiState = uiModel.state) {
                is LoginUiState.Success -> {
                    loginButton.showButton()
                    dismissTopError()
                }

                is LoginUiState.Error -> {
                    loginButton.showButton()
                    // A null message leaves any current top error in place. Each field is flagged
                    // when its validity is false, so isPhoneFieldValid = false calls
                    // editPhone.setError(true).
                    uiState.errorMessage?.let(::showTopError)
                    editEmail.setError(!uiState.isEmailFieldValid)
                    editCarBrand.setError(!uiState.isManufacturerFieldValid)
                    editPhone.setError(!uiState.isPhoneFieldValid)
                }

                is LoginUiState.CountriesLoaded -> {
                    // A prefilled email puts the cursor at its end, so a 14-character address puts
                    // it at position 14.
                    uiState.message?.let {
                        editEmail.apply {
                            it.also {
                                setText(it)
                                setSelection(it.length)
                            }
                        }
                    }
                    // The last-email state carries no countries: applying its empty default would
                    // reset a country list that arrived first to "+0".
                    uiState.countriesData.takeIf { it.listOfCountries.isNotEmpty() }?.let {
                        countryListBottomSheetDialog.setCountries(it.listOfCountries)
                        showCountry(it.selectedCountry)
                    }
                }

                is LoginUiState.Loading -> {
                    // Progress stays on until a Success or Error state calls showButton.
                    loginButton.showProgress()
                }

                is LoginUiState.FieldsVisibility -> {
                    // Switching mode clears the top error. Email mode shows the brand field and
                    // hides the phone group, and phone mode does the reverse.
                    dismissTopError()
                    when (uiState.type) {
                        LoginMode.EmailLoginMode -> {
                            editCarBrand.show()
                            groupPhone.hide()
                        }

                        LoginMode.PhoneLoginMode -> {
                            editCarBrand.hide()
                            groupPhone.show()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the car lead selection screen
            1001 -> {
                // A cancelled or other non-OK result clears the configuration through
                // handleConfig(null).
                if (resultCode != Activity.RESULT_OK) {
                    viewModel.handleConfig(null)
                    return
                }

                // When the extra is missing, neither handleConfig call runs and the previous
                // configuration stays.
                val carLeadCreationData =
                    data?.getParcelableExtra<CarLeadCreationData>("leadSelectionExtraKey")

                if (carLeadCreationData != null) {
                    viewModel.handleConfig(carLeadCreationData)

                    // The brand text is filled once the result carries any car detail (isCarDetailsFilled is
                    // true for a brand alone).
                    if (carLeadCreationData.isCarDetailsFilled) {
                        editCarBrand.setText(
                            carLeadCreationData.manufacturer.value
                        )
                    }
                }
            }
        }
    }

    override val layoutId = R.layout.fragment_login

    // Always returns the Login analytics object; the event property reads it.
    fun shouldHandleBackPress(): Login {
        return Login
    }
}
