/*
 * Loads recent searches of a type chosen by whether the shared car-search presenter has a seller
 * filter, and publishes the result through LiveData as a Success or Failure state. The
 * subscription goes through rxTransformer.singleOnIo and is added to the inherited disposables
 * collection. Choosing a search tracks a click event, stores that search's filter config on the
 * same presenter, and then dispatches navigation to the buy-car section. In this way the presenter
 * serves as state shared between this screen and the car list.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.RecentSearchClickEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchType
import com.brisavia.consumerapp.domain.classifieds.search.SearchFilterConfig
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import io.reactivex.rxkotlin.subscribeBy

class RecentSearchesViewModel(
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer,
    private val analyticsSender: AnalyticsManager,
    private val carSearchDelegate: CarListPresenter,
    private val getRecentSearchesUseCase: RecentSearchesLoader
) : BaseViewModel() {

    override val eventTracker get() = analyticsSender

    val state = MutableLiveData<RecentSearchesState>()

    fun loadRecentSearches() {
        val disposable = getRecentSearchesUseCase.getRecentSearches(currentSearchType())
            .compose(rxTransformer.singleOnIo())
            .subscribeBy(
                onError = { _ -> state.value = RecentSearchesState.Failure },
                onSuccess = { listOfSearches ->
                    state.value = RecentSearchesState.Success(
                        RecentSearchesUiModel(
                            recentSearches = listOfSearches
                        )
                    )
                }
            )
        disposables.add(disposable)
    }

    /**
     * A seller filter on the presenter narrows loading to merchant searches; otherwise global
     * searches are loaded.
     */
    private fun currentSearchType() = if (carSearchDelegate.hasSellerFilter()) {
        RecentSearchType.MerchantSearchType
    } else {
        RecentSearchType.GlobalSearchType
    }

    fun applySearchFilter(searchFilterConfig: SearchFilterConfig) {
        analyticsSender.track(RecentSearchClickEvent)
        // Assigning the filter before dispatching ensures the presenter already holds the chosen
        // search's filters when navigation begins.
        carSearchDelegate.searchFilterConfig = searchFilterConfig
        navigator.dispatch(NavigationEvent2.OpenBuyCarSection(carSearchFlow = AppointmentNavigation.NavigationSkip))
    }
}
