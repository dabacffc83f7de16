/*
 * Shared base for home managers: a subclass turns each HomeEvent into a Single of HeaderUiModel
 * through handleEvent, and uses the helpers here to send analytics and dispatch navigation. Every
 * collaborator is a nullable property with a null default, so subclasses can override them with
 * non-null constructor properties. The helpers reach collaborators through safe calls, so a null
 * one makes tracking or navigation a silent no-op. logUserEvent feeds trackEvent,
 * trackSectionVisit feeds logUserEvent, and fetchLeadAndNavigate loads lead data before choosing
 * which navigation event to dispatch.
 */
package com.brisavia.consumerapp.ui.home.presenter2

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
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.UserEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.Single

abstract class BaseHomeManager(
    open val analyticsSender: AnalyticsManager? = null,
    open val manageLeadCreationStepsUseCase: CarLeadUseCase? = null,
    open val rxTransformer: RxTransformer? = null,
    open val navigator: NavigationManager? = null
) {

    /**
     * Subclasses return a Single that emits a header model for the UI, never emits when the event
     * only triggers navigation, or errors for an event they don't handle.
     */
    abstract fun handleEvent(event: HomeEvent): Single<HeaderUiModel>

    /**
     * Does nothing when analyticsSender is null.
     */
    fun trackEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem>) {
        analyticsSender?.track(event, trackingItems)
    }

    // Every user event is tagged with the user-event category
    fun logUserEvent(
        event: AnalyticsEvent,
        trackingItems: List<TrackingItem> = emptyList()
    ) {
        // The list plus operator builds a new list, so the caller's list is left unchanged and the
        // category item always comes last; logUserEvent(TabSellCarClick) sends just that one
        // category item.
        trackEvent(event, trackingItems + TrackingItem(Category, UserEvent.name))
    }

    fun trackSectionVisit(appSection: MainMenuItem) {
        // The when is used as an expression with no else branch, so a new MainMenuItem constant
        // stops this from compiling until it gets a branch.
        val event = when (appSection) {
            MainMenuItem.SELL_CAR -> MenuSellCarClickEvent
            MainMenuItem.EVALUATION -> MenuEvaluationClick
            MainMenuItem.MY_CARS -> MenuMyCarsClickEvent
            MainMenuItem.REVIEWS -> MenuReviewsClickEvent
            MainMenuItem.HOW_IT_WORKS -> MenuHowItWorksClick
            MainMenuItem.MAGAZINE -> MenuMagazineClickEvent
            MainMenuItem.LOG_OUT -> MenuLogoutClick
            MainMenuItem.TERMS_CONDITIONS -> MenuTacClickEvent
            MainMenuItem.IMPRINT -> MenuImpressumClick
            MainMenuItem.BUY_CAR -> MenuBuyClickEvent
            MainMenuItem.RECENT_SEARCHES -> MenuRecentSearchesClickEvent
            MainMenuItem.DIRECT_BOOKING -> ClickDirectBookingMainMenu
            MainMenuItem.HOME -> EmptyEvent
        }
        // Events with a blank name are dropped here instead of being tracked with the user-event
        // category.
        if (event.name.isNotBlank()) {
            logUserEvent(event)
        }
    }

    /**
     * Loads the lead once and dispatches one navigation event; if manageLeadCreationStepsUseCase
     * is null, nothing is loaded and nothing is dispatched.
     */
    protected fun fetchLeadAndNavigate(
        selectedAppSection: MainMenuItem,
        actionProvider: (CarLeadCreationData) -> NavigationEvent2
    ) {
        // The transformer from rxTransformer moves the lookup onto the IO scheduler, so the result
        // arrives asynchronously, after this method has returned.
        manageLeadCreationStepsUseCase?.getLeadData()
            ?.compose(rxTransformer?.singleOnIo())
            ?.subscribe({ lead ->
                navigator?.apply {
                    // A filled lead overrides actionProvider: for EVALUATION with car details
                    // filled, OpenSectionCarLead(EVALUATION, lead) is sent and actionProvider is
                    // not called.
                    if (lead.isCarDetailsFilled) {
                        dispatch(NavigationEvent2.OpenSectionCarLead(selectedAppSection, lead))
                    } else {
                        dispatch(actionProvider(lead))
                    }
                }
            }, {
                // Loading failed: continue with an empty lead
                actionProvider(CarLeadCreationData()).apply {
                    // actionProvider still runs when navigator is null; only the dispatch is
                    // skipped.
                    navigator?.dispatch(this)
                }
            })
    }
}
