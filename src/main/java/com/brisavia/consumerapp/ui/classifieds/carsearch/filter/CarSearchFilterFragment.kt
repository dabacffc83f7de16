/*
 * Runs the car search filter screen: a list of filters plus clear-all, recent-searches and search
 * buttons, each of which forwards its click to CarSearchFilterViewModel. The view model answers
 * through two channels. uiModel() emits states that are rendered into the adapter, the control bar
 * and the search button. NavigationManager emits events that open the car lead, range picker or
 * multiple picker screens. Those screens report back through onActivityResult, which reads the
 * extras by request code and hands the parsed values to the view model.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersScreen
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment2
import com.brisavia.consumerapp.ui.carlead.CarLeadActivity
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.FilterUiState as ModelState
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list.FilterAdapter
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerActivity
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.intOrDefault
import com.brisavia.consumerapp.util.view.isVisible
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_classifieds_search_filters.*

class CarSearchFilterFragment : BaseFragment2<CarSearchFilterViewModel>(), EventProvider, BackPressAware {

    // Observed only between onStart and onStop, so navigation events open screens only while the
    // fragment is started.
    @Inject
    lateinit var navigator: NavigationManager

    // Reports this screen as FiltersScreen for the EventProvider tracking contract.
    override val event: AnalyticsEvent get() = FiltersScreen

    override val layoutId: Int get() = R.layout.fragment_classifieds_search_filters

    // Assigned in setupFilterList; any state rendered before that would hit an uninitialised
    // lateinit.
    private lateinit var filtersAdapter: FilterAdapter

    // Obtains the view model from ViewModelProviders scoped to this fragment with the base class's
    // viewModelFactory, so the same instance survives configuration changes.
    override fun createViewModel(): CarSearchFilterViewModel = observeToolbarTitle()

    protected fun observeToolbarTitle(): CarSearchFilterViewModel = ViewModelProviders.of(this, viewModelFactory).get(CarSearchFilterViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeViewModel, because rendering a state calls
        // filtersAdapter.
        setupFilterList()
        setupClearAll()
        setupRecentSearches()
        setupSearchButton()
        observeViewModel()
        // Called last, once listeners and the state observer are in place.
        viewModel.initialize()
    }

    override fun shouldHandleBackPress(): Boolean {
        // Back handling is decided solely by the view model's onBackPressed result.
        return viewModel.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        navigator.observe(this, navigationObserver)
    }

    override fun onStop() {
        super.onStop()
        navigator.removeObserver(navigationObserver)
    }

    // onResume is called for every result, including cancelled ones and unknown codes, before the
    // request code is checked.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        viewModel.onResume()
        when (requestCode) {
            // Car lead result: the parcelable is read from leadSelectionExtraKey, and a null
            // intent passes null on.
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onCarLeadDataChanged(intent?.getParcelableExtra("leadSelectionExtraKey"))
                }
            }
            // Request codes 1006 and 1007 share the same extra key from the multiple picker, so
            // only the request code tells transmissions apart from providers.
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onTransmissionsSelected(intent?.getParcelableArrayListExtra("SELECTED_OPTIONS_EXTRA_KEY"))
                }
            }
            1007 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onProvidersSelected(intent?.getParcelableArrayListExtra("SELECTED_OPTIONS_EXTRA_KEY"))
                }
            }
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // -1 marks a missing bound; the range is only applied when both are present
                    val min = intent?.getIntExtra("SELECTED_FROM_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    val max = intent?.getIntExtra("SELECTED_TO_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    if (min != -1 && max != -1) {
                        viewModel.onPriceRangeSelected(min, max)
                    }
                }
            }
            // Mileage uses the same from/to parsing and both-bounds check as the price range.
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val min = intent?.getIntExtra("SELECTED_FROM_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    val max = intent?.getIntExtra("SELECTED_TO_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    if (min != -1 && max != -1) {
                        viewModel.onMileageRangeSelected(min, max)
                    }
                }
            }
            // Registration years are forwarded unchanged, e.g. 2010 and 2015, with no ordering
            // check between min and max here.
            1005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val min = intent?.getIntExtra("SELECTED_FROM_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    val max = intent?.getIntExtra("SELECTED_TO_RESULT_EXTRA_KEY", -1).intOrDefault(-1)
                    if (min != -1 && max != -1) {
                        viewModel.onRegistrationYearSelected(min, max)
                    }
                }
            }
        }
    }

    private fun setupFilterList() {
        // Each row click passes its filter to the view model, which decides whether to emit a
        // navigation event that opens a picker.
        filtersAdapter = FilterAdapter { filter ->
            viewModel.onFilterItemClicked(filter)
        }
        filters.apply {
            // Vertical and not reversed, so filters appear in the order the adapter holds them.
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = filtersAdapter
        }
    }

    private fun setupClearAll() {
        // Clearing is only requested here; the UI updates when the ClearedFilters state arrives.
        clearAll.setOnClickListener {
            viewModel.onClearFiltersClick()
        }
    }

    private fun setupRecentSearches() {
        recentSearches.setOnClickListener {
            viewModel.onRecentSearchesClick()
        }
    }

    private fun setupSearchButton() {
        searchButton.setOnClickListener {
            // The button's label and enabled state come from SearchedFilterCount states, not from
            // this click.
            viewModel.onResultsButtonClick()
        }
    }

    private fun observeViewModel() {
        // The observer is bound to the fragment, which outlives its view, so removing observers
        // first keeps a recreated view from stacking a second observer.
        viewModel.uiModel().removeObservers(this)
        viewModel.uiModel().observe(this, object : Observer<CarSearchFilterUiModel> {
            override fun onChanged(model: CarSearchFilterUiModel?) {
                // A null model or null state renders nothing.
                model?.state?.apply {
                    // ModelState in this file is the import alias for FilterUiState, not the
                    // sealed ModelState of the carsearch package.
                    when (this) {
                        is ModelState.InitUi -> {
                            filtersAdapter.replaceFilters(filterList)
                            toggleRecentSearches(showRecentSearches)
                            toggleClearAll(showClearAll)
                            // Runs after the toggles because it reads the visibility they just
                            // set.
                            refreshControlBar()
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        is ModelState.FilterSelected -> {
                            // Only the changed row is updated, leaving the rest of the list
                            // untouched.
                            filtersAdapter.updateSelection(updatedFilter, updatedValue)
                            toggleClearAll(showClearAll)
                            refreshControlBar()
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        is ModelState.SearchingFilterCount -> {
                            // While the result count is being fetched, only the loading indicator
                            // changes.
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        is ModelState.MakeFilterSelected -> {
                            if (isFilterListUpdated) {
                                // The list is replaced before the selection is applied, so the new
                                // selection is not lost to the replacement.
                                filtersAdapter.replaceFilters(filterList)
                            }
                            filtersAdapter.updateSelection(updatedFilter, updatedValue)
                            // Choosing a make can enable the model filter and give it a label in
                            // the same state update.
                            if (shouldEnableModelFilter) {
                                filtersAdapter.enableFilter(FilterType.MODEL)
                                filtersAdapter.updateSelection(FilterType.MODEL, updatedModelFilterLabel)
                            }
                            toggleClearAll(showClearAll)
                            refreshControlBar()
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        is ModelState.SearchedFilterCount -> {
                            // The label is set even when the button is disabled, so the last count
                            // text stays visible.
                            applySearchButton(enableSearchButton, searchButtonLabel)
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        is ModelState.ClearedFilters -> {
                            // The list is replaced wholesale, which resets every row's selection
                            // at once.
                            filtersAdapter.replaceFilters(filterList)
                            toggleClearAll(showClearAll)
                            refreshControlBar()
                            setSearchButtonLoading(showSearchButtonLoading)
                        }
                        // Idle leaves the screen as it is.
                        ModelState.Idle -> Unit
                    }
                }
            }
        })
    }

    private fun refreshControlBar() {
        // Example: recent searches not visible and clear-all visible, so the bar is shown; it is
        // hidden only when neither button is visible.
        if (!recentSearches.isVisible() &&
                !clearAll.isVisible()) {
            searchControlBar.hide()
        } else {
            searchControlBar.show()
        }
    }

    private fun toggleRecentSearches(show: Boolean) {
        if (show) recentSearches.show()
        else recentSearches.makeInvisible()
    }

    private fun toggleClearAll(show: Boolean) {
        if (show) clearAll.show()
        else clearAll.makeInvisible()
    }

    private fun applySearchButton(enable: Boolean, title: String) {
        searchButton.apply {
            // The title is applied before the enabled state and does not depend on it.
            setText(title)
            if (enable) {
                enable()
            } else {
                disable()
            }
        }
    }

    private fun setSearchButtonLoading(isLoading: Boolean) {
        searchButton.apply {
            // Every state sets this, so the button always reflects the latest loading flag.
            if (isLoading) showProgress() else showButton()
        }
    }

    // Only NextNavigationEvent carrying one of three actions is handled; every other event is
    // ignored. Each start call receives this fragment, so results come back through
    // onActivityResult with the action's request code.
    private val navigationObserver = object : Observer<NavigationEvent> {
        override fun onChanged(event: NavigationEvent?) = when (event) {
            is NavigationEvent.NextNavigationEvent -> when (val navigationAction = event.navigationAction) {
                is NavigationEvent2.OpenStandaloneCarLead -> CarLeadActivity.start(this@CarSearchFilterFragment, navigationAction.carLeadConfig, navigationAction.carLeadCreationData, navigationAction.screenNameTrackingData)
                is NavigationEvent2.OpenRangePicker -> RangePickerActivity.start(this@CarSearchFilterFragment, navigationAction.sortedRangeListMin,
                        navigationAction.sortedRangeListMax,
                        navigationAction.title, navigationAction.previouslySelectedMinValue,
                        navigationAction.previouslySelectedMaxValue, navigationAction.requestCode, navigationAction.screenNameTrackingData)
                is NavigationEvent2.OpenMultiplePicker -> MultiplePickerActivity.start(this@CarSearchFilterFragment, navigationAction.options,
                        navigationAction.title, navigationAction.requestCode, navigationAction.screenNameTrackingData)
                else -> Unit
            }
            else -> Unit
        }
    }
}
