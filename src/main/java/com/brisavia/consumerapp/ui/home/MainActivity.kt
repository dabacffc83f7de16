/*
 * A single activity that swaps fragments into fragmentContainer and turns navigation events into
 * screens or other activities. It observes NavigationManager only between onStart and onStop; each
 * event is routed into the next, back or user-state handlers, which either replace the current
 * fragment or start another activity. MenuViewModel drives the drawer rows, the version and the
 * user email. MainActivityViewModel drives the start-up loading and deep links.
 * HomeScreenViewModel is shared with HomeFragment for menu selection and messages. Fragments are
 * replaced without a back stack, so onBackPressed decides every back step itself.
 */
package com.brisavia.consumerapp.ui.home

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.brisavia.consumerapp.data.analytics.events.Home
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.errors.MenuItemNotFoundException
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.AppointmentFragment
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.booking.SelectBookingDateFragment
import com.brisavia.consumerapp.ui.branchpicker.BranchPickerFragment
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackActivity
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadReviewFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment
import com.brisavia.consumerapp.ui.cars.CarListFragment
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarFragment
import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarFragment
import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarFragment
import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivity
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesFragment
import com.brisavia.consumerapp.ui.documents.DocumentsActivity
import com.brisavia.consumerapp.ui.handover.HandoverFragment
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment
import com.brisavia.consumerapp.ui.home.presenter2.MyCarsEvent
import com.brisavia.consumerapp.ui.impressum.ImprintFragment
import com.brisavia.consumerapp.ui.login.LoginActivity
import com.brisavia.consumerapp.ui.magazines.MagazineDetailFragment
import com.brisavia.consumerapp.ui.magazines.MagazineListFragment
import com.brisavia.consumerapp.ui.review.ReviewsFragment
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsFragment
import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsFragment
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.CarLeadNavigation
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResetNavigation
import es.compramostucoche.androidapp.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

/**
 * Hosts the app's screens in fragmentContainer, drives the drawer menu and turns navigation
 * events into screens.
 */
class MainActivity : BaseActivity<MainActivityViewModel>() {

    @Inject
    lateinit var navigator: NavigationManager

    /**
     * The observer is held in a field so that onStop can remove the same instance that onStart
     * added.
     */
    private val navigationObserver = Observer<NavigationEvent> { event -> event?.let { onNavigationEvent(it) } }

    /**
     * This is created in each onStart and disposed in onStop, so only one subscription is alive at
     * a time.
     */
    private var translationsLoaded: Disposable? = null

    private val menuViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(MenuViewModel::class.java) }

    /** Shared with HomeFragment, which takes it from this activity too. */
    private val homeViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(HomeScreenViewModel::class.java) }

    /**
     * Errors from the base activity are shown inside the fragment area, not over the toolbar.
     */
    override val errorContainer: ViewGroup?
        get() = fragmentContainer

    override val screenEvent = Home

    override val layoutId: Int
        get() = R.layout.activity_main

    override fun createViewModel(): MainActivityViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // The drawer closes on any tap, but only MenuListItem entries navigate; other entry kinds
        // do nothing more.
        val menuAdapter = MenuAdapter { entry ->
            drawerLayout.closeDrawer(GravityCompat.START)
            (entry as? MenuListItem)?.let { menuViewModel.navigateTo(it.appSection) }
        }
        menuList.layoutManager = LinearLayoutManager(this)
        menuList.adapter = menuAdapter
        menuViewModel.menuItems.observe(this, Observer { items -> items?.let { menuAdapter.setMenuItems(it) } })
        menuViewModel.uiState.observe(this, Observer { state ->
            txtAppVersion.text = state?.appVersionInfo
            // With no state or no user, orEmpty leaves the email line blank.
            txtUserEmail.text = state?.userInfo?.userEmail.orEmpty()
        })
        menuViewModel.showAppVersion()
        menuViewModel.updateAppState()
        menuViewModel.refreshMenuItems()
        // uiState is read right after updateAppState. If it has no value yet, or the user is
        // logged out, the log-out row is removed.
        if (menuViewModel.uiState.value?.userInfo?.isUserLoggedIn != true) menuViewModel.removeLogOutItem()
        // Section changes raised on home check the matching drawer row.
        homeViewModel.getSelectedAppSectionEventsLiveData().observe(this, Observer { section -> section?.let { selectMenuItem(it) } })
        homeViewModel.getMessageEvent().observe(this, Observer { message -> message?.let { showTopErrorWithStyle(it) } })

        viewModel.state.observe(this, Observer { state -> state?.let { onHomeEvent(it.modelState) } })
        viewModel.closeEvent.observe(this, Observer { finish() })
        // Only a fresh start loads. After recreation, the fragment manager restores the shown
        // fragment and no new load or deep link fetch runs. Launch data goes to fetchCarLead;
        // otherwise startLoading gets the update flag, which is false when the extra is missing.
        if (savedInstanceState == null) {
            if (intent.data != null) viewModel.fetchCarLead(intent.data)
            else viewModel.startLoading(intent.getBooleanExtra(EXTRA_UPDATE_REQUIRED, false))
        }
    }

    /**
     * Observed from onStart on: the navigator accepts observers only once the activity is created,
     * and the screen state below is delivered from onStart too.
     */
    override fun onStart() {
        navigator.observe(this, navigationObserver)
        super.onStart()
        // The toolbar action's title is translated as the menu is built: built again when translations arrive.
        translationsLoaded = translationManager.languageChanged.subscribe({ invalidateOptionsMenu() }, { /*NOOP*/ })
    }

    /**
     * The shared title event goes to one observer: MainActivity takes it only while in front, so an activity it
     * starts gets its own title. A cleared title (home) is the one a normal start shows: the app's name.
     */
    override fun onResume() {
        super.onResume()
        // An empty title maps to the app name, while a null event sets a null title.
        toolbarTitleHandler.observe(this, Observer { title = it?.ifEmpty { getString(R.string.app_name) } })
    }

    override fun onPause() {
        super.onPause()
        toolbarTitleHandler.removeObserver(this)
    }

    override fun onStop() {
        super.onStop()
        // The translation subscription is dropped while hidden; onStart subscribes again.
        translationsLoaded?.dispose()
        navigator.removeObserver(navigationObserver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents that carry data are handled; others arriving while running are ignored.
        intent.data?.let { viewModel.onDeepLink(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The title is translated each time the menu is built, which is why a language change
        // invalidates the menu.
        menu.add(Menu.NONE, R.id.myCarsAction, Menu.NONE, translationManager.translate("consumerapp_Mycars_ScreenTitle"))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    /** My cars: on home through its header (the first time a tooltip points here), elsewhere as the drawer opens it. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.myCarsAction) return super.onOptionsItemSelected(item)
        if (currentFragment() is HomeFragment) homeViewModel.handleEvent(MyCarsEvent)
        else menuViewModel.navigateTo(MainMenuItem.MY_CARS)
        return true
    }

    private fun onHomeEvent(event: HomeEvent) {
        // EmptyEvent shows home only when the container is empty, so it does not replace a screen
        // that a deep link has already opened.
        when (event) {
            is HomeEvent.EmptyEvent -> if (currentFragment() == null) showScreen(HomeFragment())
            is HomeEvent.RetryEvent -> navigator.dispatch(NavigationEvent2.NavigateReset)
            is HomeEvent.LoadedDeepLinkData -> viewModel.handleConfig(event.carLeadEntity)
            // A dismissed link leaves home, under home's title rather than the loading one.
            is HomeEvent.DismissEvent -> when (currentFragment()) {
                null -> showScreen(HomeFragment()).also { title = getString(R.string.app_name) }
                is HomeFragment -> title = getString(R.string.app_name)
                else -> Unit
            }
            else -> Unit
        }
    }

    private fun onNavigationEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NextNavigationEvent -> onNextNavigation(event.navigationAction)
            is NavigationEvent.BackNavigationEvent -> onBackNavigation(event.navigationAction)
            is NavigationEvent.UserStateChangeEvent -> {
                // The drawer's app state is refreshed before the specific user-state action runs.
                menuViewModel.updateAppState()
                onUserStateChange(event.userStateChangeAction)
            }
        }
    }

    /**
     * Fragment targets replace the current screen; some actions start an activity or an external
     * app instead, and leave the fragment in place.
     */
    private fun onNextNavigation(action: NavigationEvent2) {
        when (action) {
            is NavigationEvent2.NavigateHome -> showScreen(HomeFragment())
            is NavigationEvent2.NavigateProfile -> showScreen(SellOptionsFragment())
            is NavigationEvent2.OpenCarLeadEditor -> showScreen(CarLeadCreationFragment.newInstance(action.carLeadConfig, action.carLeadCreationData))
            is NavigationEvent2.OpenCarLeadFlow -> showScreen(CarLeadCreationFragment.newInstance(action.carLeadConfig, action.carLeadCreationData))
            // Re-dispatched as editor/flow with the restored-step config; posted, because a
            // dispatch from inside this observer would be swallowed by the clearing emit.
            is NavigationEvent2.OpenSectionCarLead -> drawerLayout.post { menuViewModel.navigateWithCarLead(action.selectedAppSection, action.carLeadCreationData) }
            is NavigationEvent2.OpenCarLeadCreation -> showScreen(CarLeadSubmissionFragment.newInstance(action.carLeadCreationData))
            is NavigationEvent2.OpenOnlineCarReview ->
                showScreen(CarLeadReviewFragment.newInstance(bookingArguments(action.carLeadEntity, action.userFlow, null, action.comingFromList)))
            is NavigationEvent2.NavigateBack -> showScreen(CarListFragment())
            is NavigationEvent2.NavigateClose -> showScreen(LoginActivity())
            is NavigationEvent2.NavigateUp -> showScreen(ReviewsFragment())
            is NavigationEvent2.NavigateLogin -> showScreen(MagazineDetailFragment.create(ContentType.HowItWorks()))
            is NavigationEvent2.NavigateSettings -> showScreen(MagazineListFragment())
            is NavigationEvent2.OpenMagazine -> showScreen(MagazineDetailFragment.create(action.cmsTemplate, action.magazineItem))
            is NavigationEvent2.NavigateRefresh -> showScreen(TermsAndConditionsFragment())
            is NavigationEvent2.NavigateLogout -> showScreen(ImprintFragment())
            is NavigationEvent2.OpenBuyCarSection -> showScreen(CarSearchFragment.newInstance(action.carSearchFlow))
            is NavigationEvent2.OpenMerchantInfo -> showScreen(CarSearchFragment.newInstance(action.carSearchFlow))
            is NavigationEvent2.NavigateSearch -> showScreen(CarDetailFragment())
            is NavigationEvent2.NavigateMenu -> showScreen(CarSearchFilterFragment())
            is NavigationEvent2.OpenRecentSearches -> showScreen(RecentSearchesFragment())
            is NavigationEvent2.OpenBranchSelector -> showScreen(BranchPickerFragment.newInstance(action.carLeadEntity, action.userFlow,
                    action.branchSelectionConfig, action.previousAppointmentStep, action.comingFromList))
            is NavigationEvent2.OpenBookingDateSelector -> showScreen(SelectBookingDateFragment.newInstance(
                    bookingArguments(action.carLeadEntity, action.userFlow, action.previousAppointmentStep, action.comingFromList)))
            is NavigationEvent2.OpenAppointment -> showScreen(AppointmentFragment.newInstance(action.carLeadEntity, action.step,
                    action.userFlow, action.previousAppointmentStep, action.comingFromList))
            is NavigationEvent2.OpenHandover -> showScreen(HandoverFragment.newInstance(action.carLeadEntity, action.comingFromList))
            is NavigationEvent2.OpenCarLeadDetail -> showScreen(SoldCarFragment.newInstance(action.carLeadEntity))
            is NavigationEvent2.OpenCarLeadSummary -> showScreen(InAuctionCarFragment.newInstance(action.carLeadEntity))
            is NavigationEvent2.OpenCarLeadInfo -> showScreen(NoOfferCarFragment.newInstance(action.carLeadEntity))
            is NavigationEvent2.OpenCarLeadStatus -> CallMeBackActivity.start(this, action.carLeadEntity)
            is NavigationEvent2.OpenDocuments -> DocumentsActivity.start(this, action.carLead, action.userFlow, action.step)
            is NavigationEvent2.OpenCalendar -> openCalendar(action.carLeadEntity)
            is NavigationEvent2.OpenExternalMaps -> openMaps(action)
            is NavigationEvent2.OpenSellCarOnBoarding -> ClassifiedsOnboardingActivity.start(this)
            is NavigationEvent2.NavigateReset -> {
                // The menu is refreshed after the reset screen appears, so the rows match the
                // state after the reset.
                showScreen(KillSwitchFragment())
                menuViewModel.refreshMenuItems()
            }
            // Started for a result by the screen that dispatches them (filter, login, call-me-back,
            // test-drive and date/time picker screens, onboarding pager).
            is NavigationEvent2.OpenCarLeadConfig, is NavigationEvent2.OpenStandaloneCarLead, is NavigationEvent2.OpenRangePicker,
            is NavigationEvent2.OpenMultiplePicker, is NavigationEvent2.OpenDatePicker, is NavigationEvent2.OpenTimePicker,
            is NavigationEvent2.OpenDateTimeSelector, is NavigationEvent2.NavigateFinish -> Unit
        }
    }

    /**
     * Back actions rebuild the target screen from the data carried in the action, because no back
     * stack keeps the earlier fragment.
     */
    private fun onBackNavigation(action: AppointmentNavigation) {
        when (action) {
            is AppointmentNavigation.Finish, is AppointmentNavigation.Start -> showScreen(HomeFragment())
            is AppointmentNavigation.Close -> showScreen(KillSwitchFragment())
            is AppointmentNavigation.Done -> showScreen(CarListFragment())
            is AppointmentNavigation.Pause -> showScreen(SellOptionsFragment())
            is AppointmentNavigation.Later -> showScreen(MagazineListFragment())
            is AppointmentNavigation.CarLeadCreation -> showScreen(CarLeadCreationFragment.newInstance(action.carLeadConfig, action.carLeadCreationData))
            is AppointmentNavigation.BackToUserFlow ->
                showScreen(CarLeadReviewFragment.newInstance(bookingArguments(action.carLeadEntity, action.userFlow, null, action.comingFromList)))
            is AppointmentNavigation.BackToBookingDateSelector -> showScreen(SelectBookingDateFragment.newInstance(
                    bookingArguments(action.carLeadEntity, action.userFlow, action.previousAppointmentStep, action.comingFromList)))
            is AppointmentNavigation.BackToStepSelector -> showScreen(AppointmentFragment.newInstance(action.carLeadEntity, action.step,
                    action.userFlow, action.previousAppointmentStep, action.comingFromList))
            is AppointmentNavigation.BackToHandover -> showScreen(HandoverFragment.newInstance(action.carLeadEntity, action.comingFromList))
            is AppointmentNavigation.BackToBranchSelector -> showScreen(BranchPickerFragment.newInstance(action.carLeadEntity, action.userFlow,
                    action.branchSelectionConfig, action.previousAppointmentStep, action.comingFromList))
            is AppointmentNavigation.BackToCarSearchList -> showScreen(CarSearchFragment.newInstance(action.carSearchFlow))
            is AppointmentNavigation.BackToCarSearch -> showScreen(CarSearchFragment.newInstance(action.carSearchFlow))
            is AppointmentNavigation.Skip -> showScreen(CarSearchFilterFragment())
            is AppointmentNavigation.Cancel -> showScreen(CarDetailFragment())
            else -> Unit
        }
    }

    private fun onUserStateChange(action: CarLeadNavigation) {
        // Log-out and recent-search rows are changed here, and ToCarLeadList asks for confirmation
        // before logging out.
        when (action) {
            is CarLeadNavigation.ToCarLeadDetails -> menuViewModel.addLogOutItem()
            is CarLeadNavigation.ToCarLeadSummary -> menuViewModel.removeLogOutItem()
            is CarLeadNavigation.ToCarLeadList -> confirmLogOut()
            // The drawer holds recent searches only when the feature set builds that row.
            is CarLeadNavigation.ToCarLeadOverview ->
                if (menuViewModel.findMenuItem(MainMenuItem.RECENT_SEARCHES) != null) menuViewModel.addRecentSearchesItem()
        }
    }

    private fun selectMenuItem(section: MainMenuItem) {
        try {
            // setMenuItemSelected throws MenuItemNotFoundException when the section has no row.
            menuViewModel.setMenuItemSelected(section, true)
        } catch (e: MenuItemNotFoundException) {
            // Sections without a menu row (my cars, direct booking) leave every row unchecked.
            menuViewModel.refreshMenuItems()
        }
    }

    private fun confirmLogOut() {
        // Only the positive button logs out; the negative button has no listener and just closes
        // the dialog.
        AlertDialog.Builder(this, R.style.ConfirmationDialog)
                .setTitle(translationManager.translate("consumerapp_General_MainMenu_Logout"))
                .setMessage(translationManager.translate("consumerapp_General_Logout_PopUp_Body"))
                .setPositiveButton(translationManager.translate("consumerapp_General_Ok_Button")) { _, _ -> menuViewModel.logOut() }
                .setNegativeButton(translationManager.translate("consumerapp_General_Logout_PopUp_Cancel"), null)
                .show()
    }

    private fun openCalendar(carLeadEntity: BookingState) {
        val car = carLeadEntity.car
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI).apply {
            // Begin and end times are set only when the appointment has them; a missing date
            // leaves that field for the calendar app to fill.
            car.appointment.startDate?.let { putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.time) }
            car.appointment.endDate?.let { putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time) }
            putExtra(CalendarContract.Events.TITLE, translationManager.translate("consumerapp_BookedAppointment_ScreenTitle"))
            // This gives, for example, "Centro, Calle 1, 28001 Madrid".
            putExtra(CalendarContract.Events.EVENT_LOCATION, "${car.branch.name}, ${car.branch.street}, ${car.branch.zipCode} ${car.branch.city}")
        }
        // When no app handles the insert intent, nothing happens and no error is shown.
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
    }

    private fun openMaps(action: NavigationEvent2.OpenExternalMaps) {
        // The address is preferred, with the coordinates as a fallback. Uri.encode also escapes
        // the comma, so "40.4,-3.7" becomes "40.4%2C-3.7".
        val query = Uri.encode(action.addressToFind.ifEmpty { action.coordinatesToFind })
        // Without coordinates the geo URI centres on "0,0" and relies on the query. With both
        // values empty it reads "geo:0,0?q=".
        val mapsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:${action.coordinatesToFind.ifEmpty { "0,0" }}?q=$query"))
        // The chooser always appears, titled with the translated title passed in the event.
        startActivity(Intent.createChooser(mapsIntent, action.appPickerTitle))
    }

    /**
     * These keys must match the ones the booking, review and date fragments read. The previous
     * step is written only when present, so a reader finds it absent otherwise.
     */
    private fun bookingArguments(carLeadEntity: BookingState, userFlow: UserFlow, previousStep: AppointmentChoice?, comingFromList: Boolean) =
            Bundle().apply {
                putParcelable("CarLeadEntity", carLeadEntity)
                putParcelable("UserFlow", userFlow)
                putBoolean("comingFromList", comingFromList)
                previousStep?.let { putParcelable("Previous_AppointmentStep", it) }
            }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Request code 2003 counts only with RESULT_OK; a cancelled result shows nothing.
            requestCode == 2003 && resultCode == Activity.RESULT_OK -> homeViewModel.showCallMeBackSuccess()
            // The onboarding only finishes, it sets no result; the sell flow goes on either way.
            requestCode == 1234 -> menuViewModel.openSellCar()
        }
    }

    /**
     * This is null before the first screen is placed; onHomeEvent relies on that.
     */
    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun showScreen(fragment: Fragment) {
        // commitAllowingStateLoss lets navigation happen after onSaveInstanceState without
        // throwing, at the cost of possibly losing that transaction if the activity is then
        // recreated. No back stack entry is added.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss()
    }

    /**
     * The order of checks matters: an open drawer closes first, then a BackPressAware fragment
     * such as the lead wizard may consume the press, then home or the kill switch leaves the
     * activity, and any other screen resets navigation.
     */
    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            (currentFragment() as? BackPressAware)?.shouldHandleBackPress() == true -> Unit
            currentFragment() is HomeFragment || currentFragment() is KillSwitchFragment -> super.onBackPressed()
            else -> navigator.dispatch(ResetNavigation.Reset)
        }
    }

    class Launcher {
        fun start(activity: Activity, isUpdateRequired: Boolean) {
            // The flag is read in onCreate under the same extra key and passed to startLoading.
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra(EXTRA_UPDATE_REQUIRED, isUpdateRequired))
        }
    }

    companion object {
        /**
         * Launcher writes this key and onCreate reads it.
         */
        private const val EXTRA_UPDATE_REQUIRED = "isUpdateRequired"
        val launcher = Launcher()
    }
}
