/*
 * Drives the onboarding home screen: handleEvent maps eight HomeEvent types to handlers. Each
 * handler either returns a Single with a header model, which is a tooltip to show or a plain
 * default header after a dismissal, or dispatches navigation and returns Single.never(). Tooltip
 * state lives in PreferenceFlags: showMyCarsTooltip reads isMyCarsClicked, dismissing InfoTooltip
 * clears that flag, and dismissing WarningTooltip clears the home-screen-opened flag. Login state
 * is read again from SessionUseCase each time it is needed, and an event outside the eight, such
 * as AppointmentEvent, yields an error Single.
 */
package com.brisavia.consumerapp.ui.home.presenter2

import com.brisavia.consumerapp.data.analytics.events.OnboardingMyCarsClickEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingSellCarClickEvent
import com.brisavia.consumerapp.data.analytics.events.TabEvaluationClick
import com.brisavia.consumerapp.data.analytics.events.TabSellCarClick
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.di.profile.SessionUseCase
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.preferences.PreferenceFlags
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.home.model.DefaultHeaderUiModel
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.ui.home.model.InfoTooltip
import com.brisavia.consumerapp.ui.home.model.TooltipType
import com.brisavia.consumerapp.ui.home.model.WarningTooltip
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.Single

class OnBoardingHomeManager(
    override val analyticsSender: AnalyticsManager,
    override val manageLeadCreationStepsUseCase: CarLeadUseCase,
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer,
    private val onBoardingConfigurationUseCase: PreferenceFlags,
    private val manageUserCredentialsUseCase: SessionUseCase
) : BaseHomeManager() {

    /**
     * A getter with no backing field, so every access asks SessionUseCase again and nothing is
     * cached.
     */
    private val userCredentials: LoginInfo
        get() = manageUserCredentialsUseCase.getLoginInfo()

    /**
     * Evaluated when a MyCarsEvent is handled, so a login or logout between events changes the
     * navigation chosen.
     */
    private val isLoggedIn: Boolean
        get() = userCredentials.validate().isValid

    override fun handleEvent(event: HomeEvent): Single<HeaderUiModel> {
        return when (event) {
            is RetryEvent -> navigateToSellCar()
            is EvaluationEvent -> startEvaluationFlow()
            is CloseEvent -> showSellCarTooltip()
            is RefreshEvent -> dismissTooltip(WarningTooltip)
            is MyCarsTooltipDismissedEvent -> dismissTooltip(InfoTooltip)
            is HowItWorksEvent -> navigateToHowItWorks()
            is DismissEvent -> navigateToReviews()
            is MyCarsEvent -> showMyCarsTooltip()
            else -> Single.error(IllegalArgumentException("Cannot dispatch this event at DefaultHomeManager!"))
        }
    }

    private fun navigateToSellCar(): Single<HeaderUiModel> {
        logUserEvent(TabSellCarClick)
        navigator.dispatch(NavigationEvent2.NavigateProfile)
        return Single.never()
    }

    private fun startEvaluationFlow(): Single<HeaderUiModel> {
        logUserEvent(TabEvaluationClick)
        // A lead with car details filled goes to OpenSectionCarLead(EVALUATION, lead), any other
        // lead goes to OpenCarLeadFlow(lead), and a failed load gives OpenCarLeadFlow with an
        // empty CarLeadCreationData; all of this happens after the never-emitting Single has been
        // returned.
        fetchLeadAndNavigate(MainMenuItem.EVALUATION) { NavigationEvent2.OpenCarLeadFlow(it) }
        return Single.never()
    }

    // Shows the onboarding tooltip if still pending, otherwise navigates depending on the login state
    private fun showMyCarsTooltip(): Single<HeaderUiModel> {
        // Tracked before the branch, so each MyCarsEvent logs the my-cars menu event, even when it
        // only shows the tooltip.
        trackSectionVisit(MainMenuItem.MY_CARS)
        // dismissTooltip(InfoTooltip) calls clearMyCarsClicked, which changes which branch later
        // MyCarsEvents take.
        return if (onBoardingConfigurationUseCase.isMyCarsClicked)
            // Shows the info tooltip with this text key; it keeps showing on each MyCarsEvent
            // until a MyCarsTooltipDismissedEvent clears the flag.
            Single.just(DefaultHeaderUiModel("consumerapp_HomeScreen_OnBoarding_MyCarAndAppointments", InfoTooltip))
        else {
            // Logged-in users get NavigateBack and everyone else gets NavigateClose.
            if (isLoggedIn) navigator.dispatch(NavigationEvent2.NavigateBack)
            else navigator.dispatch(NavigationEvent2.NavigateClose)
            Single.never()
        }
    }

    private fun navigateToReviews(): Single<HeaderUiModel> {
        trackSectionVisit(MainMenuItem.REVIEWS)
        // DismissEvent is tracked as a reviews visit and answered with NavigateUp.
        navigator.dispatch(NavigationEvent2.NavigateUp)
        return Single.never()
    }

    private fun navigateToHowItWorks(): Single<HeaderUiModel> {
        trackSectionVisit(MainMenuItem.HOW_IT_WORKS)
        navigator.dispatch(NavigationEvent2.NavigateLogin)
        return Single.never()
    }

    /**
     * CloseEvent changes no flag and logs nothing; it only returns the header with the warning
     * tooltip, so it can be repeated without side effects.
     */
    private fun showSellCarTooltip(): Single<HeaderUiModel> =
        Single.just(DefaultHeaderUiModel("consumerapp_HomeScreen_OnBoarding_SellACar", WarningTooltip))

    private fun dismissTooltip(tooltip: TooltipType): Single<HeaderUiModel> {
        // InfoTooltip and WarningTooltip each log their onboarding event and clear their own
        // preference flag; any other TooltipType does neither but still gets the default header
        // below.
        when (tooltip) {
            is InfoTooltip -> {
                logUserEvent(OnboardingMyCarsClickEvent)
                onBoardingConfigurationUseCase.clearMyCarsClicked()
            }
            is WarningTooltip -> {
                logUserEvent(OnboardingSellCarClickEvent)
                onBoardingConfigurationUseCase.clearHomeScreenOpened()
            }
            else -> Unit
        }

        // Returned for every tooltip type, so the UI always receives a header built from
        // DefaultHeaderUiModel's default arguments after a dismissal.
        return Single.just(DefaultHeaderUiModel())
    }
}
