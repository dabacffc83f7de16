/*
 * Home manager that handles just two events, each by logging a tab click and dispatching
 * navigation. RetryEvent sends the profile navigation event and AppointmentEvent opens the buy-car
 * section. Both return Single.never(), so the subscriber gets no header update. Any other event
 * gives an error Single. The constructor overrides the base's nullable collaborators with non-null
 * ones.
 */
package com.brisavia.consumerapp.ui.home.presenter2

import com.brisavia.consumerapp.data.analytics.events.TabBuyCarClick
import com.brisavia.consumerapp.data.analytics.events.TabSellCarClick
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import io.reactivex.Single

class BasicHomeManager(
    override val analyticsSender: AnalyticsManager,
    override val manageLeadCreationStepsUseCase: CarLeadUseCase,
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer
) : BaseHomeManager() {

    /**
     * Unhandled events are reported as an error inside the Single rather than thrown, so the
     * failure reaches the subscriber's error path.
     */
    override fun handleEvent(event: HomeEvent): Single<HeaderUiModel> {
        return when (event) {
            is RetryEvent -> navigateToSellCar()
            is AppointmentEvent -> navigateToAppointments()
            else -> Single.error(IllegalArgumentException("Cannot dispatch this event at DefaultHomeManager!"))
        }
    }

    private fun navigateToAppointments(): Single<HeaderUiModel> {
        logUserEvent(TabBuyCarClick)
        navigator.dispatch(NavigationEvent2.OpenBuyCarSection(AppointmentNavigation.NavigationFinished))
        // Never emits or completes, so the caller's header stays as it was after navigation.
        return Single.never()
    }

    private fun navigateToSellCar(): Single<HeaderUiModel> {
        logUserEvent(TabSellCarClick)
        navigator.dispatch(NavigationEvent2.NavigateProfile)
        return Single.never()
    }
}
