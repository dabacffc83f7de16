/*
 * Central navigation state machine. Callers pass NavigationAction values to dispatch, which turns
 * them into NavigationEvent values on the dispatcher's LiveData, records visited screens on a
 * Stack, and keeps the selected main-menu item and the toolbar title in step with the screen. A
 * back press arrives as ResetNavigation.Reset; handleBackPress pops the top screen and picks a
 * destination from what lies beneath, often rebuilding history to a short fixed path such as home
 * then my cars. AppointmentNavigation commands go through handleCommand, which usually pops the
 * stack before emitting. observe must run before the first dispatch, and all work is synchronous
 * because LiveData.setValue runs on the main thread and delivers to observers before it returns.
 */
package com.brisavia.consumerapp.util.navigation

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation as CarSearchFlow
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation.NavigationBack
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation.NavigationFinished
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation.NavigationNext
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation.NavigationSkip
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesAction
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation.*
import com.brisavia.consumerapp.util.navigation.NavigationEvent2.*
import com.brisavia.consumerapp.util.title.TitleBinder
import java.util.Stack
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the navigation history and publishes every navigation step; it logs its history on each
 * dispatch through ErrorLogger.logError.
 */
class NavigationManager(
        navigationEventDispatcher: NavigationEventDispatcher,
        selectedAppSectionEvents: MutableLiveData<MainMenuItem>,
        toolbarTitleHandler: TitleBinder,
        searchSessionManager: SearchFragmentInjector
) : ErrorLogger {

    /**
     * Owner of the LiveData that carries NavigationEvent values to whoever called observe.
     */
    private val eventDispatcher: NavigationEventDispatcher = navigationEventDispatcher
    private val toolbarTitleHandler: TitleBinder = toolbarTitleHandler
    /**
     * Receives the main-menu item that matches the current screen; goHome through navigateTo can
     * set it to null when a landing entry exists.
     */
    private val selectedSection = selectedAppSectionEvents
    /**
     * Acts as the "observer attached" flag checked by verifyActiveObserver rather than as a
     * running count.
     */
    private val observerCount: AtomicInteger = AtomicInteger()
    /**
     * Top of the stack is the screen currently shown; screens listed in isHistoryEligible are
     * never pushed.
     */
    private val history = Stack<NavigationAction>()
    /**
     * Initialisers run in order, so this takes the value 1 from the fresh counter; the init block
     * then puts the counter back to 0, leaving dispatch blocked until observe stores this token.
     */
    private val observerToken = observerCount.incrementAndGet()
    private val searchSessionManager: SearchFragmentInjector = searchSessionManager

    init {
        observerCount.lazySet(0)
    }

    /**
     * True for CREATED, STARTED and RESUMED, false for DESTROYED and INITIALIZED.
     */
    private fun isCreated(lifecycle: Lifecycle) =
            lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    /**
     * Registers with observeForever, so the owner only gates registration here; the observer stays
     * attached until removeObserver is called. It also stores the token, which lets dispatch pass
     * verifyActiveObserver.
     */
    fun <T> observe(owner: T, observer: Observer<NavigationEvent>) where T : LifecycleOwner {
        val lifecycle = owner.lifecycle

        if (!isCreated(lifecycle)) {
            throw IllegalStateException("Cannot dispatch events to DESTROYED Lifecycle")
        }

        observerCount.set(observerToken)
        eventDispatcher.events.observeForever(observer)
    }

    /**
     * Main entry point: routes by action kind, then always tries to set a toolbar title for the
     * original action. Calls from handleBackPress can re-enter this method, for example with
     * Finish on an empty history.
     */
    fun dispatch(action: NavigationAction) {
        verifyActiveObserver()
        logMessage("History: $history")

        when (action) {

            is NavigationEvent2 -> action.let {
                logMessage("Navigation action")
                emit(it)
                pushAndEmit(it)
                logMessage("History after update: $history")
            }

            is AppointmentNavigation -> action.let {
                // AppointmentNavigation commands are not pushed here; handleCommand decides what
                // to pop or rebuild.
                handleCommand(it)
            }

            is ResetNavigation -> action.let {
                // Only Reset is supported; any other ResetNavigation value throws
                // IllegalArgumentException.
                handleUserAction(it)
            }

            else -> emit(action)
        }
        updateToolbarTitle(action)
    }


    /**
     * Sets the LiveData to null first, so the departing observer gets null as its last value. The
     * observer flag is not cleared, so later dispatch calls still pass verifyActiveObserver.
     */
    fun removeObserver(observer: Observer<NavigationEvent>) {
        eventDispatcher.events.value = null
        eventDispatcher.events.removeObserver(observer)
    }

    /**
     * Returns null rather than throwing when history is empty, because Stack.peek throws
     * EmptyStackException on an empty stack.
     */
    fun currentScreen(): NavigationAction? {
        return if (history.isEmpty()) {
            null
        } else {
            history.peek()
        }
    }

    /**
     * Throws until observe has been called at least once on this instance.
     */
    private fun verifyActiveObserver() {
        if (!(observerCount.get() > 0)) {
            throw IllegalStateException("No Navigation Observers attached")
        }
    }

    /**
     * Publishes the event and then resets the value to null. observeForever observers receive both
     * values, so they must ignore null, and an observer that registers later does not receive a
     * stale event.
     */
    private fun emit(action: NavigationAction) {
        logMessage("Action ${action::class.java.simpleName}")
        eventDispatcher.events.value = toNavigationEvent(action)
        eventDispatcher.events.value = null
    }

    /**
     * Maps each action to one of three event kinds: NextNavigationEvent for opening screens,
     * BackNavigationEvent for AppointmentNavigation commands, and UserStateChangeEvent for
     * CarLeadNavigation targets. Any unmapped action throws UnsupportedOperationException. Some
     * branches also reset or reinitialise the search component before the event is published.
     */
    private fun toNavigationEvent(action: NavigationAction): NavigationEvent {
        return when (action) {
            is NavigateHome -> NavigationEvent.NextNavigationEvent(action)
            is NavigateProfile -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadEditor -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadFlow -> NavigationEvent.NextNavigationEvent(action)
            is NavigateBack -> NavigationEvent.NextNavigationEvent(action)
            is NavigateUp -> NavigationEvent.NextNavigationEvent(action)
            is NavigateLogin -> NavigationEvent.NextNavigationEvent(action)
            is NavigateSettings -> NavigationEvent.NextNavigationEvent(action)
            is NavigateRefresh -> NavigationEvent.NextNavigationEvent(action)
            is NavigateLogout -> NavigationEvent.NextNavigationEvent(action)
            is OpenBuyCarSection -> {
                // When the car-search flow has finished, the search component is reinitialised so
                // the next search starts fresh.
                action.also {
                    if (it.carSearchFlow == NavigationFinished) {
                        clearSearchSession()
                    }
                }.let { NavigationEvent.NextNavigationEvent(it) }
            }
            is OpenRecentSearches -> {
                // Retry first releases the merchant search component and injects a new search.
                // After that the session may also be cleared by resetSearchSessionIfNeeded.
                action.also {
                    if (it.recentSearchFlow == RecentSearchesAction.Retry) {
                        searchSessionManager.releaseMerchantSearchComponent()
                        searchSessionManager.injectSearch()
                    }
                }.also { resetSearchSessionIfNeeded(it) }.let { NavigationEvent.NextNavigationEvent(it) }
            }
            is NavigateClose -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadConfig -> NavigationEvent.NextNavigationEvent(action)
            is OpenStandaloneCarLead -> NavigationEvent.NextNavigationEvent(action)
            is OpenRangePicker -> NavigationEvent.NextNavigationEvent(action)
            is OpenMultiplePicker -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadCreation -> NavigationEvent.NextNavigationEvent(action)
            is OpenOnlineCarReview -> NavigationEvent.NextNavigationEvent(action)
            is OpenBookingDateSelector -> NavigationEvent.NextNavigationEvent(action)
            is OpenExternalMaps -> NavigationEvent.NextNavigationEvent(action)
            is OpenDocuments -> NavigationEvent.NextNavigationEvent(action)
            is OpenCalendar -> NavigationEvent.NextNavigationEvent(action)
            is OpenAppointment -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadDetail -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadSummary -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadInfo -> NavigationEvent.NextNavigationEvent(action)
            is OpenCarLeadStatus -> NavigationEvent.NextNavigationEvent(action)
            is OpenBranchSelector -> NavigationEvent.NextNavigationEvent(action)
            is OpenHandover -> NavigationEvent.NextNavigationEvent(action)
            is OpenMagazine -> NavigationEvent.NextNavigationEvent(action)
            is NavigateReset -> NavigationEvent.NextNavigationEvent(action)
            is OpenSellCarOnBoarding -> NavigationEvent.NextNavigationEvent(action)
            is NavigateFinish -> NavigationEvent.NextNavigationEvent(action)
            is NavigateSearch -> NavigationEvent.NextNavigationEvent(action)
            is NavigateMenu -> NavigationEvent.NextNavigationEvent(action)
            is OpenSectionCarLead -> NavigationEvent.NextNavigationEvent(action)
            is OpenTimePicker -> NavigationEvent.NextNavigationEvent(action)
            is OpenDateTimeSelector -> NavigationEvent.NextNavigationEvent(action)
            is OpenDatePicker -> NavigationEvent.NextNavigationEvent(action)
            is OpenMerchantInfo -> NavigationEvent.NextNavigationEvent(action).also { applySearchParams(action) }
            is AppointmentNavigation.CarLeadCreation -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Start -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Finish -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Close -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Done -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Later -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Pause -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToCarSearchList -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToBookingDateSelector -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToUserFlow -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToStepSelector -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToHandover -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Skip -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.ShowDateTimePicker -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToSelectedTime -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToDate -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToCarSearch -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.Cancel -> NavigationEvent.BackNavigationEvent(action)
            is AppointmentNavigation.BackToBranchSelector -> NavigationEvent.BackNavigationEvent(action)
            is CarLeadNavigation.ToCarLeadDetails -> NavigationEvent.UserStateChangeEvent(action)
            is CarLeadNavigation.ToCarLeadList -> NavigationEvent.UserStateChangeEvent(action)
            is CarLeadNavigation.ToCarLeadSummary -> NavigationEvent.UserStateChangeEvent(action)
            is CarLeadNavigation.ToCarLeadOverview -> NavigationEvent.UserStateChangeEvent(action)
            else -> throw UnsupportedOperationException("Navigation $action is not yet implemented")
        }
    }

    /**
     * Seeds the merchant search component with the screen's merchantInfo. This happens during
     * emit, before any observer reacts to the OpenMerchantInfo event.
     */
    private fun applySearchParams(action: OpenMerchantInfo) {
        searchSessionManager.initMerchantSearchComponent(action.merchantInfo)
    }

    /**
     * Keeps the current search session if history already holds an OpenBuyCarSection, or if the
     * action is an OpenBuyCarSection in the skip flow; otherwise the session is cleared. From the
     * OpenRecentSearches call site the second test is false, so only the history check decides.
     */
    private fun resetSearchSessionIfNeeded(action: NavigationAction) {
        val isBackNavigated = history.any { entry -> entry is OpenBuyCarSection }
        val isPositiveBackAction = action is OpenBuyCarSection &&
                action.carSearchFlow == NavigationSkip
        if (!isPositiveBackAction && !isBackNavigated) {
            clearSearchSession()
        }
    }

    private fun clearSearchSession() {
        searchSessionManager.initSearchComponent()
    }

    /**
     * Maps user-level reset actions to handlers; Reset is treated as a back press.
     */
    private fun handleUserAction(action: ResetNavigation) {
        when (action) {
            ResetNavigation.Reset -> handleBackPress()
            else -> throw IllegalArgumentException("User action $action is not yet implemented")
        }
    }

    /**
     * Pops the shown screen and picks a target from the new top of the stack. Example: history
     * [NavigateHome, NavigateBack] pops NavigateBack, backFromMyCars calls goHome, no
     * NavigateReset is found, so NavigateHome becomes the only entry.
     */
    private fun handleBackPress() {
        logMessage("History before processing back press: $history")
        // With nothing to go back from, Finish is sent back through dispatch, where handleCommand
        // turns it into goHome.
        if (history.empty()) {
            dispatch(Finish)
            return
        }

        // The throwing branches below match the types filtered out by isHistoryEligible, or
        // screens that handle their own back press, so reaching one means the stack holds an entry
        // it should not.
        val screen = history.pop()
        when (screen) {
            is NavigateHome -> goHomeAndClear()
            is NavigateProfile -> backFromSellCarOptions()
            is OpenCarLeadEditor -> backFromSellCar()
            is OpenCarLeadFlow -> backFromEvaluation()
            is NavigateBack -> backFromMyCars()
            is NavigateUp -> backFromReviews()
            is NavigateLogin -> backFromHowItWorks()
            is NavigateSettings -> backFromMagazine()
            is NavigateRefresh -> backFromTerms()
            is NavigateLogout -> backFromImprint()
            is OpenBuyCarSection -> backFromBuyCar()
            is OpenRecentSearches -> backFromRecentSearch()
            is OpenCarLeadConfig -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenStandaloneCarLead -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenRangePicker -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenMultiplePicker -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenExternalMaps -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenCalendar -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenCarLeadCreation -> throw IllegalArgumentException("CarLeadFragment should be open, and thus handle the back navigation")
            is OpenOnlineCarReview -> backFromLeadOverview()
            is OpenDocuments -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenAppointment -> backFromAppointment()
            is OpenBookingDateSelector -> throw IllegalArgumentException("AppointmentFragment or HandoverFragment should handle this back navigation")
            is OpenHandover -> backFromBookHandover()
            is OpenCarLeadDetail -> backFromSoldOverview()
            is OpenCarLeadSummary -> backFromAuction()
            is OpenCarLeadInfo -> backFromNoOffer()
            is OpenCarLeadStatus -> throw IllegalArgumentException("This action should be kept out of history!")
            is NavigateClose -> backFromLogin()
            is NavigateSearch -> backFromSearchFilter()
            is NavigateMenu -> backFromOffer()
            is OpenBranchSelector -> backFromBookingDate()
            is OpenDatePicker -> throw IllegalArgumentException("This action should be kept out of history!")
            is NavigateReset -> backFromTabTop()
            is OpenMagazine -> backFromMagazineView()
            is OpenTimePicker -> throw IllegalArgumentException("This action should be kept out of history!")
            is OpenDateTimeSelector -> throw IllegalArgumentException("DateTimePickerActivity should be open, and thus handle the back navigation")
            is OpenMerchantInfo -> resetNavigation()
            else -> throw UnsupportedOperationException("Screen action $screen is not yet implemented")
        }

        logMessage("History after processing back press: $history")
    }

    /**
     * Runs after OpenMerchantInfo has already been popped, so this clears any earlier merchant
     * entry and everything above it. It then replaces the merchant search component with a plain
     * search and emits Cancel.
     */
    private fun resetNavigation() {
        if (hasScreenEntries(history)) {
            popHistoryUntilScreen()
        }

        searchSessionManager.releaseMerchantSearchComponent()
        searchSessionManager.injectSearch()
        emit(AppointmentNavigation.Cancel)
    }

    /**
     * Stack indices count from the bottom, so indexOfFirst finds the lowest merchant entry.
     * Example: [NavigateHome, OpenMerchantInfo, NavigateSearch] gives index 1 and count 3 - 1 = 2,
     * leaving [NavigateHome].
     */
    private fun popHistoryUntilScreen() {
        val index = history.indexOfFirst { it is OpenMerchantInfo }
        val countToPop = IntRange(index, history.size - 1).count()
        repeat(countToPop) {
            history.pop()
        }
    }

    /**
     * Guards popHistoryUntilScreen: with no match, indexOfFirst returns -1, and the range would
     * then cover one more entry than the stack holds.
     */
    private fun hasScreenEntries(stack: Stack<NavigationAction>) =
            stack.isNotEmpty() && stack.filter { it is OpenMerchantInfo }.count() > 0

    /**
     * Overlay and picker screens are excluded, so a back press never lands on them;
     * OpenSellCarOnBoarding is excluded as well.
     */
    private fun isHistoryEligible(action: NavigationAction) =
            action !is OpenCarLeadConfig &&
            action !is OpenStandaloneCarLead &&
            action !is OpenRangePicker &&
            action !is OpenMultiplePicker &&
            action !is OpenExternalMaps &&
            action !is OpenCalendar &&
            action !is OpenCarLeadCreation &&
            action !is OpenDocuments &&
            action !is OpenDatePicker &&
            action !is OpenTimePicker &&
            action !is OpenDateTimeSelector &&
            action !is OpenCarLeadStatus &&
            action !is OpenSellCarOnBoarding

    /**
     * The selected section is updated even for actions that are not pushed; updateSelectedSection
     * leaves most of those unchanged.
     */
    private fun pushAndEmit(action: NavigationAction) {
        if (isHistoryEligible(action)) {
            history.push(action)
        }
        updateSelectedSection(action)
    }

    /**
     * Back commands pop the current top before emitting, so the screen beneath becomes current.
     * Stack.pop throws EmptyStackException if history is empty when one of these arrives.
     */
    private fun handleCommand(commandAction: AppointmentNavigation) {
        when (commandAction) {
            // Start and the date and time commands below are only emitted; Finish, Done and Later
            // rebuild history through their helpers.
            Start -> emit(commandAction)
            Finish -> goHome()
            Done -> openMyCars()
            Later -> openMagazine()
            is CarLeadCreation -> emit(commandAction)
            is BackToUserFlow -> dispatchAfterPop(commandAction)
            is BackToBookingDateSelector, is BackToStepSelector -> {
                history.pop()
                emit(commandAction)
            }
            is BackToHandover -> {
                history.pop()
                emit(commandAction)
            }
            is BackToCarSearchList -> {
                history.pop()
                // Pops, then emits BackToCarSearchList carrying the command's own search flow.
                navigateToSearch(commandAction.carSearchFlow)
            }
            Skip -> {
                history.pop()
                // Pops, then emits Skip instead of passing the Skip command on unchanged.
                navigateToBuyCarOffer()
            }
            is BackToDate, is BackToSelectedTime, is ShowDateTimePicker -> emit(commandAction)
            is BackToCarSearch -> {
                history.pop()
                emit(commandAction)
            }
            is BackToBranchSelector -> {
                history.pop()
                emit(commandAction)
            }
            else -> Unit // ignore
        }
    }

    /**
     * Highlights the menu item for section screens; the empty branches leave the current selection
     * unchanged.
     */
    private fun updateSelectedSection(action: NavigationAction) {
        when (action) {
            is NavigateHome -> selectedSection.value = MainMenuItem.HOME
            is OpenCarLeadEditor -> selectedSection.value = MainMenuItem.SELL_CAR
            is OpenCarLeadFlow -> selectedSection.value = MainMenuItem.EVALUATION
            is NavigateProfile -> selectedSection.value = MainMenuItem.SELL_CAR
            is NavigateBack -> selectedSection.value = MainMenuItem.MY_CARS
            is NavigateClose -> selectedSection.value = MainMenuItem.MY_CARS
            is NavigateUp -> selectedSection.value = MainMenuItem.REVIEWS
            is NavigateLogin -> selectedSection.value = MainMenuItem.HOW_IT_WORKS
            is NavigateSettings -> selectedSection.value = MainMenuItem.MAGAZINE
            is NavigateRefresh -> selectedSection.value = MainMenuItem.TERMS_CONDITIONS
            is NavigateLogout -> selectedSection.value = MainMenuItem.IMPRINT
            is OpenMagazine -> selectedSection.value = MainMenuItem.MAGAZINE
            is OpenBuyCarSection -> selectedSection.value = MainMenuItem.BUY_CAR
            is OpenRecentSearches -> selectedSection.value = MainMenuItem.RECENT_SEARCHES
            is OpenBranchSelector -> {
                // The branch selector only changes the selection during a direct booking; in any
                // other booking state the previous item stays selected.
                if (action.carLeadEntity is BookingState.DirectBooking) {
                    selectedSection.value = MainMenuItem.DIRECT_BOOKING
                }
            }
            is OpenSellCarOnBoarding -> { }
            is OpenCarLeadConfig -> { }
            is OpenStandaloneCarLead -> { }
            is OpenRangePicker -> { }
            is OpenMultiplePicker -> { }
            is OpenCarLeadCreation -> { }
            is OpenBookingDateSelector -> { }
            is OpenOnlineCarReview -> { }
            is OpenAppointment -> { }
            is OpenHandover -> { }
            is OpenExternalMaps -> { }
            is OpenDocuments -> { }
            is OpenCalendar -> { }
            is NavigateSearch -> { }
            is NavigateMenu -> { }
            is NavigateReset -> { }
            is OpenCarLeadDetail -> { }
            is OpenCarLeadSummary -> { }
            is OpenCarLeadInfo -> { }
            is OpenCarLeadStatus -> { }
            else -> { }
        }
    }

    /**
     * Emits Start before clearing, so observers react while the old history is still in place;
     * afterwards the stack is empty.
     */
    private fun goHomeAndClear() {
        emit(Start)
        history.clear()
    }

    private fun backFromEvaluation() {
        goHome()
    }

    private fun backFromMyCars() {
        goHome()
    }

    /**
     * Runs after the editor entry has been popped. If the sell-options screen now sits on top, the
     * sell flow is rebuilt; otherwise the user goes home.
     */
    private fun backFromSellCar() {
        updateToolbarTitle(AppointmentNavigation.Pause)
        if (history.isEmpty() || history.peek() !is NavigateProfile) {
            goHome()
        } else {
            openSellCarFlow()
        }
    }

    private fun backFromSellCarOptions() {
        goHome()
    }

    private fun backFromReviews() {
        goHome()
    }

    private fun backFromHowItWorks() {
        goHome()
    }

    private fun backFromMagazine() {
        goHome()
    }

    private fun backFromTerms() {
        goHome()
    }

    private fun backFromImprint() {
        goHome()
    }

    private fun backFromBuyCar() {
        goHome()
    }

    /**
     * A merchant-info entry on top means the search came from merchant info, so a finished
     * BackToCarSearch is emitted; otherwise the search list is shown with the back flow.
     */
    private fun backFromSearchFilter() {
        if (!history.isEmpty() && history.peek() is OpenMerchantInfo) {
            emit(BackToCarSearch(NavigationFinished))
        } else {
            navigateToSearch(NavigationBack)
        }
    }

    /**
     * Only the new top is examined, and the first matching check in the when wins. In the
     * booking-date-selector case the event is rebuilt from that entry's saved fields, and the
     * entry stays on the stack.
     */
    private fun backFromBookingDate() {
        val isBackToSellCarFlow = !history.isEmpty() && history.peek() is NavigateProfile
        val isBackToMyCarsFlow = !history.isEmpty() && history.peek() is NavigateBack
        val isBackToStepSelector = !history.isEmpty() && history.peek() is OpenBookingDateSelector
        when {
            isBackToSellCarFlow -> {
                openSellCarFlow()
                updateToolbarTitle(AppointmentNavigation.Pause)
            }
            isBackToMyCarsFlow -> {
                openMyCarsFlow()
                updateToolbarTitle(AppointmentNavigation.Done)
            }
            isBackToStepSelector -> {
                val backNavigation = history.peek() as OpenBookingDateSelector
                emit(
                        BackToBookingDateSelector(
                                backNavigation.carLeadEntity,
                                backNavigation.userFlow,
                                backNavigation.previousAppointmentStep,
                                backNavigation.comingFromList))
            }
            else -> goHome()
        }
    }

    private fun backFromOffer() {
        emit(BackToCarSearchList(NavigationNext))
    }

    private fun navigateToSearch(carSearchFlow: CarSearchFlow) {
        emit(BackToCarSearchList(carSearchFlow))
    }

    /**
     * Sets BUY_CAR first; if goHome runs, it overwrites this selection with HOME, or with null
     * when a landing entry exists.
     */
    private fun backFromRecentSearch() {
        selectedSection.value = MainMenuItem.BUY_CAR
        // Compares with equality, so NavigateMenu matches only an equal instance; the same applies
        // to NavigateBack in isMyCarsTop and NavigateSettings in backFromMagazineView.
        if (!history.isEmpty() && history.peek() == NavigateMenu) {
            navigateToBuyCarOffer()
        } else {
            goHome()
        }
    }

    private fun navigateToBuyCarOffer() {
        emit(AppointmentNavigation.Skip)
    }

    private fun backFromLogin() {
        goHome()
    }

    /**
     * Like the next four handlers, goes to my cars only when NavigateBack is directly underneath;
     * an empty history and every other top both go home.
     */
    private fun backFromLeadOverview() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    private fun backFromAppointment() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    private fun backFromBookHandover() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    private fun backFromSoldOverview() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    private fun backFromAuction() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    private fun backFromNoOffer() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            isMyCarsTop() -> {
                openMyCars()
            }
            else -> {
                goHome()
            }
        }
    }

    /**
     * Safe on an empty stack because empty() is checked before peek().
     */
    private fun isMyCarsTop() = !history.empty() && history.peek() == NavigateBack

    /**
     * Leaving the landing tab always clears history completely, unlike goHome, which leaves one
     * entry.
     */
    private fun backFromTabTop() {
        goHomeAndClear()
    }

    /**
     * Returns to the magazine list when it was the previous screen; otherwise the user goes home.
     */
    private fun backFromMagazineView() {
        when {
            isHistoryEmpty() -> {
                goHome()
            }
            history.peek() == NavigateSettings -> openMagazine()
            else -> goHome()
        }
    }

    /**
     * If NavigateReset is anywhere in history, the stack collapses to that entry, the selection is
     * cleared and Close is emitted. Otherwise it collapses to NavigateHome with the HOME item and
     * Finish. The toolbar title is then cleared.
     */
    private fun goHome() {
        if (hasLandingEntry()) {
            navigateTo(null, AppointmentNavigation.Close, NavigateReset)
        } else {
            navigateTo(MainMenuItem.HOME, Finish, NavigateHome)
        }
        clearToolbarTitle()
    }

    /**
     * Replaces history with the fixed path home then sell options, so the next back press from
     * sell options goes home.
     */
    private fun openSellCarFlow() {
        selectedSection.value = MainMenuItem.SELL_CAR
        emit(AppointmentNavigation.Pause)
        history.clear()
        history.push(NavigateHome)
        history.push(NavigateProfile)
    }

    /**
     * Same path as openMyCars, but leaves the selected section and the toolbar title unchanged.
     */
    private fun openMyCarsFlow() {
        emit(AppointmentNavigation.Done)
        history.clear()
        history.push(NavigateHome)
        history.push(NavigateBack)
    }

    /**
     * Emits before replacing history, so observers reacting to the event still see the old stack
     * through currentScreen.
     */
    private fun navigateTo(
            menuItem: MainMenuItem?,
            screenAction: AppointmentNavigation,
            event: NavigationAction
    ) {
        selectedSection.value = menuItem
        emit(screenAction)
        history.clear()
        history.push(event)
    }

    /**
     * Stack.search gives the 1-based distance from the top, or -1 when no entry equals
     * NavigateReset.
     */
    private fun hasLandingEntry() = history.search(NavigateReset) != -1

    /**
     * Stops at the first OpenOnlineCarReview from the top, or when the stack is empty, and keeps
     * that entry.
     */
    private fun dispatchAfterPop(commandAction: AppointmentNavigation) {
        while (!history.isEmpty() && history.peek() !is OpenOnlineCarReview) {
            history.pop()
        }
        emit(commandAction)
    }

    /**
     * Sets the selection and the title before emitting, then leaves history as home followed by my
     * cars.
     */
    private fun openMyCars() {
        selectedSection.value = MainMenuItem.MY_CARS
        updateToolbarTitle(AppointmentNavigation.Done)
        emit(AppointmentNavigation.Done)
        history.clear()
        history.push(NavigateHome)
        history.push(NavigateBack)
    }

    /**
     * Resets history to home followed by the magazine list, so a back press from the magazine goes
     * home.
     */
    private fun openMagazine() {
        selectedSection.value = MainMenuItem.MAGAZINE
        emit(AppointmentNavigation.Later)
        history.clear()
        history.push(NavigateHome)
        history.push(NavigateSettings)
    }

    /**
     * Maps actions to translation keys for the toolbar. Unmatched actions produce an empty key,
     * and a blank key leaves the current title unchanged.
     */
    private fun updateToolbarTitle(action: NavigationAction) {
        val title: String
        when (action) {
            is AppointmentNavigation.Done, is NavigateBack -> title = "consumerapp_Mycars_ScreenTitle"
            is NavigateUp -> title = "consumerapp_Reviews_ScreenTitle"
            is NavigateLogin -> title = "consumerapp_HowItWorks_ScreenTitle"
            // Later is matched by equality, while the other branches test the type.
            AppointmentNavigation.Later, is NavigateSettings -> title = "consumerapp_Magazine_ScreenTitle"
            is NavigateRefresh -> title = "consumerapp_T&C_ScreenTitle"
            is NavigateLogout -> title = "consumerapp_Impressum_ScreenTitle"
            is OpenRecentSearches -> title = "consumerapp_RecentSearches_ScreenTitle"
            is NavigateClose -> title = "consumerapp_Login_ScreenTitle"
            is OpenCarLeadCreation -> title = "consumerapp_LeadSubmissionScreen_Title"
            is AppointmentNavigation.BackToUserFlow, is OpenOnlineCarReview -> title = "consumerapp_LeadOverviewScreen_ScreenTitle"
            is OpenCarLeadDetail -> title = "consumerapp_SoldOverview_ScreenTitle"
            is OpenHandover -> title = "consumerapp_BookHandover_ScreenTitle"
            is OpenMagazine -> title = "consumerapp_Magazine_ViewScreenTitle"
            is OpenCarLeadSummary -> title = "consumerapp_InAuctionScreen_Title"
            is OpenCarLeadInfo -> title = "consumerapp_NoOfferAvailableScreen_Title"
            is NavigateProfile, is AppointmentNavigation.Pause -> title = "consumerapp_DirectBooking_SellOptions_ScreenTitle"
            is OpenDocuments, is OpenCarLeadStatus -> title = ""
            else -> title = ""
        }
        // Blank titles are skipped so that screens without a key keep the title already shown.
        if (!title.isBlank()) {
            toolbarTitleHandler.setTranslatedTitle(null, title)
        }
    }

    private fun isHistoryEmpty() = history.empty()

    /**
     * Routes all debug output through the ErrorLogger error channel.
     */
    private fun logMessage(message: String) = logError(message)

    /**
     * Uses setTitleIfCreated, unlike updateToolbarTitle, which calls setTranslatedTitle.
     */
    private fun clearToolbarTitle() {
        toolbarTitleHandler.setTitleIfCreated(null, "")
    }
}
