/*
 * Decides where each sell option leads, logging an analytics event first and then emitting the
 * choice as a navigation event through NavigationManager. Online evaluation shows onboarding on
 * the first tap, and after that loads the stored car lead on an IO scheduler to choose between the
 * lead section and the lead editor. Direct booking goes straight to the branch selector.
 */
package com.brisavia.consumerapp.ui.sellOptions

import com.brisavia.consumerapp.data.analytics.events.ClickDirectBookingSellOptions
import com.brisavia.consumerapp.data.analytics.events.ClickOnlineEvaluationSellOptionsEvent
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.preferences.PreferenceFlags
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationEvent2.OpenBranchSelector
import com.brisavia.consumerapp.util.navigation.NavigationEvent2.OpenCarLeadEditor
import com.brisavia.consumerapp.util.navigation.NavigationEvent2.OpenSectionCarLead
import com.brisavia.consumerapp.util.navigation.NavigationEvent2.OpenSellCarOnBoarding
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.rxkotlin.plusAssign

class SellOptionsViewModel(
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    private val onBoardingConfigurationUseCase: PreferenceFlags,
    private val manageLeadCreationStepsUseCase: CarLeadUseCase
) : ToolbarViewModel() {

    fun onSellCarClicked() {
        logEvent(ClickOnlineEvaluationSellOptionsEvent)
        // The flag is cleared before dispatching, so every later tap skips the onboarding and
        // takes the lead check path instead.
        if (onBoardingConfigurationUseCase.isClassifiedsSellOnboardingFirstTime) {
            onBoardingConfigurationUseCase.clearClassifiedsSellOnboardingFirstTime()
            navigator.dispatch(OpenSellCarOnBoarding(MainMenuItem.SELL_CAR))
        } else {
            navigateAfterLeadCheck(MainMenuItem.SELL_CAR) { carLeadCreationData ->
                OpenCarLeadEditor(carLeadCreationData = carLeadCreationData)
            }
        }
    }

    fun onDirectBookingClicked() {
        logEvent(ClickDirectBookingSellOptions)
        // A new DirectBooking state is created for each tap, so no earlier booking choices reach
        // the branch selector.
        navigator.dispatch(
            OpenBranchSelector(
                BookingState.DirectBooking(),
                UserFlow.DirectBookingScreen,
                BranchSelectionConfig(),
                null,
                false
            )
        )
    }

    /**
     * navigationFor builds the event used when the lead has no car details or cannot be loaded; a
     * lead with details filled goes to OpenSectionCarLead for menuItem instead.
     */
    private fun navigateAfterLeadCheck(
        menuItem: MainMenuItem,
        navigationFor: (CarLeadCreationData) -> NavigationEvent2
    ) {
        // The lookup runs through rxTransformer's singleOnIo, and exactly one event is dispatched
        // per tap, from either the success or the error callback.
        disposables += manageLeadCreationStepsUseCase.getLeadData()
            .compose(rxTransformer.singleOnIo())
            .subscribe(
                { carLead ->
                    if (carLead.isCarDetailsFilled) {
                        navigator.dispatch(OpenSectionCarLead(menuItem, carLead))
                    } else {
                        navigator.dispatch(navigationFor(carLead))
                    }
                },
                {
                    // Without lead data, continue with an empty lead
                    navigator.dispatch(navigationFor(CarLeadCreationData()))
                })
    }

}
