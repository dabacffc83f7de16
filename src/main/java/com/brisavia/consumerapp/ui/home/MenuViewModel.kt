/*
 * Keeps a navigation menu and a user-info panel in LiveData and turns menu taps into analytics
 * events and navigation events. There are two item lists: the kill-switch list is shown when
 * configuration says the app is out of date, and the default list is shown otherwise. Add, insert
 * and remove calls change only the default list, then republish whichever list is active, so while
 * the kill switch is on those changes stay hidden. Sell-car and evaluation taps first load car
 * lead data through the rx transformer, then pick a destination based on whether the car details
 * are filled. updateAppState only copies an existing panel value, so showAppVersion has to run
 * first.
 */
package com.brisavia.consumerapp.ui.home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.ClickDirectBookingMainMenu
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.MenuBuyClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuEvaluationClick
import com.brisavia.consumerapp.data.analytics.events.MenuHowItWorksClick
import com.brisavia.consumerapp.data.analytics.events.MenuImpressumClick
import com.brisavia.consumerapp.data.analytics.events.MenuLogoutClick
import com.brisavia.consumerapp.data.analytics.events.MenuMagazineClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuMyCarsClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuRecentSearchesClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuReviewsClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuSellCarClickEvent
import com.brisavia.consumerapp.data.analytics.events.MenuTacClickEvent
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.di.module.FeatureSet
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.errors.MenuItemNotFoundException
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation as AppointmentOrigin
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesAction
import com.brisavia.consumerapp.ui.home.model.UserInfo
import com.brisavia.consumerapp.ui.home.model.UserInfoUiModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.CarLeadNavigation
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.MainMenuItem.*
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.rxkotlin.subscribeBy

/**
 * menuItemsMap supplies the item instances that get inserted, and remove matches them with equals,
 * so the map and defaultListOfMenuItems are expected to share the same instances.
 */
class MenuViewModel(
    private val menuItemsMap: Map<MainMenuItem, MenuListItem>,
    private val defaultListOfMenuItems: MutableList<MenuListItem>,
    private val killSwitchListOfMenuItems: List<MenuListItem>,
    private val manageLeadCreationStepsUseCase: CarLeadUseCase,
    private val manageUserCredentialsUseCase: SessionUseCase,
    private val getRecentSearchesUseCase: RecentSearchesLoader,
    private val appFeaturesConfig: FeatureSet,
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer,
    private val configurationProvider: ConfigurationProvider
) : BaseViewModel() {

    /**
     * Both backing fields are written with setValue, which LiveData allows only on the main
     * thread.
     */
    private val menuItemsLiveData = MutableLiveData<List<MenuListItem>>()
    private val uiStateLiveData = MutableLiveData<UserInfoUiModel>()

    val menuItems: LiveData<List<MenuListItem>>
        get() = menuItemsLiveData

    /**
     * Typed as MutableLiveData rather than LiveData, so observers can also write the panel state
     * directly.
     */
    val uiState: MutableLiveData<UserInfoUiModel>
        get() = uiStateLiveData

    /**
     * Checks the default list, which is the one that the add and remove calls change.
     */
    private val hasLogOutItem
        get() = indexOfMenuItem(LOG_OUT, defaultListOfMenuItems) != -1

    private val hasRecentSearchesItem
        get() = indexOfMenuItem(RECENT_SEARCHES, defaultListOfMenuItems) != -1

    /**
     * Each read calls getLoginInfo again, so isUserLoggedIn always reflects the current session
     * rather than a cached one.
     */
    private val userCredentials: LoginInfo
        get() = manageUserCredentialsUseCase.getLoginInfo()

    private val isUserLoggedIn: Boolean
        get() = userCredentials.validate().isValid

    /**
     * The kill switch is re-read from configuration on every access, so the active list can switch
     * between two calls without anyone publishing.
     */
    private val activeMenuItems: List<MenuListItem>
        get() = if (!isKillSwitchActive) defaultListOfMenuItems else killSwitchListOfMenuItems

    init {
        // The recent-searches check runs once, at construction, and only when the feature set
        // reports the default feature.
        if (appFeaturesConfig.hasDefaultFeature()) {
            loadRecentSearches()
        }
    }

    // region Initialization
    private fun loadRecentSearches() {
        // A failure is swallowed and a false result does nothing, so the overview navigation fires
        // only when a global recent search exists.
        disposables.add(getRecentSearchesUseCase.hasRecentSearches(RecentSearchType.GlobalSearchType)
                .compose(rxTransformer.singleOnIo())
                .subscribeBy(
                        onError = { },
                        onSuccess = { hasRecentSearches: Boolean ->
                            if (hasRecentSearches) {
                                navigator.dispatch(CarLeadNavigation.ToCarLeadOverview)
                            }
                        }))
    }

    // endregion Initialization

    // region Public API
    fun refreshMenuItems() {
        // Publishes the same list instance each time, so observers receive a reference to the list
        // that later add and remove calls mutate.
        publishMenuItems(if (isKillSwitchActive) killSwitchListOfMenuItems else defaultListOfMenuItems)
    }

    fun addLogOutItem() {
        if (!hasLogOutItem) {
            appendMenuItem(LOG_OUT)
        }
    }

    fun removeLogOutItem() {
        if (hasLogOutItem) {
            removeMenuItem(LOG_OUT)
        }
    }

    fun addRecentSearchesItem() {
        if (!hasRecentSearchesItem) {
            // If BUY_CAR is not in the default list, -1 + 1 gives 0 and the item goes first. If
            // BUY_CAR is at 2, it goes in at 3.
            val insertIndex = indexOfMenuItem(BUY_CAR, defaultListOfMenuItems) + 1
            insertMenuItem(RECENT_SEARCHES, insertIndex)
        }
    }

    /**
     * Searches only the default list, so it can return an item that is not shown while the kill
     * switch is active.
     */
    fun findMenuItem(appSection: MainMenuItem): MenuListItem? {
        for (menuItem in defaultListOfMenuItems) {
            if (menuItem.appSection == appSection) {
                return menuItem
            }
        }
        return null
    }

    fun setMenuItemSelected(appSection: MainMenuItem, selected: Boolean) {
        // Every item in the active list is unchecked first, so at most one item stays checked
        // afterwards.
        val items = activeMenuItems
        for (item in items) {
            item.checked = false
        }
        // The index comes from the same active list as items, so it is valid for items[index]. For
        // an unknown section the reset has already happened but nothing is published before the
        // exception.
        val index = indexOfMenuItem(appSection)
        if (index == -1) {
            throw MenuItemNotFoundException(appSection)
        }
        items[index].checked = selected
        publishMenuItems(items)
    }

    fun showAppVersion() {
        // Replaces the whole value, which drops any userInfo set earlier by updateAppState.
        uiStateLiveData.value = UserInfoUiModel(
            appVersionInfo = "2.1.13 20089"
        )
    }

    fun updateAppState() {
        uiStateLiveData.apply {
            // The local copy calls getLoginInfo once, so the validity flag and the email come from
            // the same LoginInfo.
            val userCredentials = userCredentials

            val userLoggedIn = userCredentials.validate().isValid
            // When no value has been set yet, value is null and this assignment leaves the panel
            // empty.
            value = value?.copy(
                userInfo = UserInfo(
                    isUserLoggedIn = userLoggedIn,
                    userEmail = userCredentials.email
                )
            )
        }
    }
    // endregion Public API

    // region Navigation
    fun navigateWithCarLead(selectedAppSection: MainMenuItem, carLeadCreationData: CarLeadCreationData) {
        // A lead whose car details are already filled is opened with restoredStepData = true. Any
        // other lead gets a fresh config.
        val flowConfig = if (carLeadCreationData.isCarDetailsFilled) {
            CarLeadConfig(restoredStepData = true)
        } else {
            CarLeadConfig()
        }
        // Only SELL_CAR and EVALUATION lead anywhere. Every other section throws before anything
        // is dispatched.
        val navigationEvent = when (selectedAppSection) {
            SELL_CAR -> NavigationEvent2.OpenCarLeadEditor(carLeadCreationData, flowConfig)
            EVALUATION -> NavigationEvent2.OpenCarLeadFlow(carLeadCreationData, flowConfig)
            else -> throw IllegalStateException("Car lead creation must continue to a valid navigation point")
        }
        navigator.dispatch(navigationEvent)
    }

    fun beginCarLeadCreation(selectedAppSection: MainMenuItem) {
        val carLead = CarLeadCreationData()
        val navigationEvent = when (selectedAppSection) {
            SELL_CAR -> NavigationEvent2.OpenCarLeadEditor(carLead)
            EVALUATION -> NavigationEvent2.OpenCarLeadFlow(carLead)
            else -> throw IllegalStateException("Car lead creation must begin on a valid navigation point")
        }

        // The reset runs in the background and its errors are ignored. The dispatch below does not
        // wait for it, so the new screen may open before the stored lead is cleared.
        disposables.add(manageLeadCreationStepsUseCase.resetLead()
                .compose(rxTransformer.singleOnIo())
                .subscribeBy(
                        onError = { }))

        navigator.dispatch(navigationEvent)
    }

    /**
     * Logout happens before the two dispatches, which are sent in this order: summary first, then
     * finish.
     */
    fun logOut() {
        manageUserCredentialsUseCase.logout()
        navigator.dispatch(CarLeadNavigation.ToCarLeadSummary)
        navigator.dispatch(AppointmentNavigation.Finish)
    }

    fun openSellCar() {
        navigateAfterCarLeadCheck(SELL_CAR)
    }

    fun navigateTo(appSection: MainMenuItem) {
        // The tap is tracked before navigating, including for sections whose event trackSection
        // skips.
        trackSection(appSection)

        when (appSection) {
            HOME -> navigator.dispatch(AppointmentNavigation.Finish)
            SELL_CAR -> navigator.dispatch(NavigationEvent2.NavigateProfile)
            EVALUATION -> openEvaluation()
            MY_CARS -> openMyCars()
            REVIEWS -> navigator.dispatch(NavigationEvent2.NavigateUp)
            HOW_IT_WORKS -> navigator.dispatch(NavigationEvent2.NavigateLogin)
            MAGAZINE -> navigator.dispatch(NavigationEvent2.NavigateSettings)
            LOG_OUT -> navigator.dispatch(CarLeadNavigation.ToCarLeadList)
            TERMS_CONDITIONS -> navigator.dispatch(NavigationEvent2.NavigateRefresh)
            IMPRINT -> navigator.dispatch(NavigationEvent2.NavigateLogout)
            BUY_CAR -> navigator.dispatch(NavigationEvent2.OpenBuyCarSection(AppointmentOrigin.NavigationFinished))
            RECENT_SEARCHES -> navigator.dispatch(NavigationEvent2.OpenRecentSearches(RecentSearchesAction.Retry))
            DIRECT_BOOKING -> navigator.dispatch(
                NavigationEvent2.OpenBranchSelector(
                    carLeadEntity = BookingState.DirectBooking(),
                    userFlow = UserFlow.DirectBookingScreen,
                    branchSelectionConfig = BranchSelectionConfig(),
                    previousAppointmentStep = null,
                    comingFromList = false)
            )

        }
    }

    /**
     * Sends one of two navigation events, chosen by login validity at the moment of the tap.
     */
    private fun openMyCars() {
        if (isUserLoggedIn) {
            navigator.dispatch(NavigationEvent2.NavigateBack)
        } else {
            navigator.dispatch(NavigationEvent2.NavigateClose)
        }
    }

    private fun openEvaluation() {
        navigateAfterCarLeadCheck(EVALUATION)
    }

    private fun navigateAfterCarLeadCheck(appSection: MainMenuItem) {
        // The success branch decides on isCarDetailsFilled. On error the flow still opens, using
        // an empty CarLeadCreationData and the plain action from createNavigationAction.
        disposables.add(manageLeadCreationStepsUseCase.getLeadData().compose(rxTransformer.singleOnIo())
                .subscribe(
                        { carLeadCreationData: CarLeadCreationData ->
                            val carDetailsFilled = carLeadCreationData.isCarDetailsFilled

                            if (carDetailsFilled) {
                                // Filled details go to the combined section event, which carries
                                // the section and the loaded data together.
                                navigator.dispatch(NavigationEvent2.OpenSectionCarLead(appSection, carLeadCreationData))
                            } else if (!carDetailsFilled) {
                                navigator.dispatch(createNavigationAction(appSection, carLeadCreationData))
                            }
                        },
                        { error: Throwable ->
                            navigator.dispatch(createNavigationAction(appSection, CarLeadCreationData()))
                        }
                ))
    }

    /**
     * Called only with EVALUATION or SELL_CAR, so the else branch is reached only if a new caller
     * passes another section.
     */
    private fun createNavigationAction(
            appSection: MainMenuItem,
            carLeadCreationData: CarLeadCreationData
    ): NavigationEvent2 = when (appSection) {
        EVALUATION -> NavigationEvent2.OpenCarLeadFlow(carLeadCreationData)
        SELL_CAR -> NavigationEvent2.OpenCarLeadEditor(carLeadCreationData)
        else -> throw IllegalArgumentException("Cannot get navigation action!")
    }
    // endregion Navigation

    // region Analytics and Utils
    private fun indexOfMenuItem(itemId: MainMenuItem, items: List<MenuListItem> = activeMenuItems): Int {
        var index = 0

        // Returns the position in the given list (the active one by default), or -1 when the item
        // is absent.
        for (item in items) {
            if (item.appSection == itemId) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * True when configuration reports that the app is not up to date. This is what selects
     * killSwitchListOfMenuItems.
     */
    private val isKillSwitchActive: Boolean
        get() = !configurationProvider.getConfig().isAppUpToDate

    private fun insertMenuItem(appSection: MainMenuItem, position: Int) {
        // getValue throws if the map has no entry for the section. add throws if position is
        // greater than the list size, which the BUY_CAR + 1 index in addRecentSearchesItem never
        // exceeds.
        defaultListOfMenuItems.add(position, menuItemsMap.getValue(appSection))
        publishMenuItems(activeMenuItems)
    }

    private fun removeMenuItem(appSection: MainMenuItem) {
        // List.remove deletes the first equal element. The hasLogOutItem guard in the caller keeps
        // this from being a silent no-op.
        defaultListOfMenuItems.remove(menuItemsMap.getValue(appSection))
        publishMenuItems(activeMenuItems)
    }

    private fun appendMenuItem(appSection: MainMenuItem) {
        // Inserting at index size is an append. For a list of 5 items, the new one lands at index
        // 5.
        defaultListOfMenuItems.add(defaultListOfMenuItems.size, menuItemsMap.getValue(appSection))
        publishMenuItems(activeMenuItems)
    }

    private fun publishMenuItems(items: List<MenuListItem>) {
        // setValue notifies observers synchronously and must run on the main thread, so callers
        // reached from Rx callbacks rely on the transformer for thread handling.
        menuItemsLiveData.value = items
    }

    private fun trackSection(appSection: MainMenuItem) {
        // Used as an expression, so this when must cover every MainMenuItem constant. Adding a
        // constant breaks compilation here until it is mapped.
        val analyticsEvent: AnalyticsEvent = when (appSection) {
            HOME -> EmptyEvent
            SELL_CAR -> MenuSellCarClickEvent
            EVALUATION -> MenuEvaluationClick
            MY_CARS -> MenuMyCarsClickEvent
            REVIEWS -> MenuReviewsClickEvent
            HOW_IT_WORKS -> MenuHowItWorksClick
            MAGAZINE -> MenuMagazineClickEvent
            LOG_OUT -> MenuLogoutClick
            TERMS_CONDITIONS -> MenuTacClickEvent
            IMPRINT -> MenuImpressumClick
            BUY_CAR -> MenuBuyClickEvent
            RECENT_SEARCHES -> MenuRecentSearchesClickEvent
            DIRECT_BOOKING -> ClickDirectBookingMainMenu
        }

        // Events with a blank name are not logged. This lets a section map to a placeholder event
        // without producing an analytics record.
        if (analyticsEvent.name.isNotBlank()) logUserEvent(analyticsEvent)
    }
    // endregion Analytics and Utils
}
