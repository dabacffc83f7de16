/*
 * Hosts the recent-searches list. When the view is created, it subscribes to the view model's
 * state and then asks it to load. Every Success state rebuilds the RecyclerView's layout manager
 * and adapter from the delivered list. A tapped row is passed back to the view model's
 * applySearchFilter, which handles analytics and navigation. Failure states and null updates leave
 * the screen unchanged.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.RecentSearchesScreenEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BaseFragment2
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.SearchFilterLabelFormatter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_recent_searches.*
import javax.inject.Inject

class RecentSearchesFragment : BaseFragment2<RecentSearchesViewModel>(), EventProvider {

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var filterFormatter: SearchFilterLabelFormatter

    override val event get() = RecentSearchesScreenEvent

    override val layoutId: Int get() = R.layout.fragment_recent_searches

    override fun createViewModel(): RecentSearchesViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[RecentSearchesViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing before loading ensures the state set when the load completes reaches this
        // observer.
        observeState()
        (viewModel as RecentSearchesViewModel).loadRecentSearches()

    }

    /**
     * Removing earlier observers first keeps a repeated onViewCreated on the same fragment from
     * stacking a second StateObserver and handling each state twice.
     */
    private fun observeState() {
        (viewModel as RecentSearchesViewModel).state.removeObservers(this)
        (viewModel as RecentSearchesViewModel).state.observe(this, StateObserver())
    }

    private inner class StateObserver : Observer<RecentSearchesState> {

        override fun onChanged(state: RecentSearchesState?) = when (state) {
            is RecentSearchesState.Success -> {
                val uiModel = state.recentSearchesModel
                val recentSearches = uiModel.recentSearches

                with(rvRecentSearches) {

                    // A null adapter marks the first Success for this view, so the divider
                    // decoration is added only once even though later states replace the adapter.
                    if (adapter == null) {
                        ContextCompat.getDrawable(context, R.drawable.horizontal_item_divider)?.let {
                            addItemDecoration(DividerItemDecoration(it))
                        }
                    }

                    setHasFixedSize(true)

                    layoutManager = LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL,
                        false)
                    adapter = RecentSearchesAdapter(
                        translationManager, dateFormatter, filterFormatter, recentSearches
                    ) { recentSearch ->
                        (viewModel as RecentSearchesViewModel).applySearchFilter(recentSearch.searchFilterConfig)
                    }
                }
            }
            is RecentSearchesState.Failure -> Unit
            else -> {}
        }
    }
}
