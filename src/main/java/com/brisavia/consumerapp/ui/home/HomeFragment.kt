/*
 * Hosts the home magazine list and switches its views to match a shared view model's UI state. The
 * view model is taken from the activity, and the fragment asks it to show loading in onCreate. The
 * header presenter is attached once the view exists. Observation of the action events and the UI
 * state starts in onStart and stops in onStop, so each start/stop cycle adds exactly one observer.
 * Pull-to-refresh, retry and item taps are forwarded to the view model, which pushes a new state
 * back through the same observer.
 */
package com.brisavia.consumerapp.ui.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
import android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.Home
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.home.model.EmptyScreenConfig
import com.brisavia.consumerapp.ui.home.model.MagazineResourceState
import com.brisavia.consumerapp.ui.home.presenter.HomePresenter
import com.brisavia.consumerapp.ui.home.presenter2.HomeEvent
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_home.*

private const val SCROLL_FLAG_NO_SCROLL = 0

/**
 * The class itself does not assign homeHeader, so it must be set before onViewCreated, or the
 * attach call throws.
 */
class HomeFragment : BaseFragment<HomeScreenViewModel>(), EventProvider, BackPressAware {

    private val magazineAdapter by lazy {
        MagazineAdapter(::dispatchAction, {
            viewModel.navigateToAppSection()
        }, R.layout.magazine_list_item_home)
    }
    lateinit var homeHeader: HomePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.showLoading()
    }

    override fun onStart() {
        super.onStart()
        resetScrollPosition()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeHeader.attach(this)
        configureToolbar()
        setupListeners()
    }

    override fun onStop() {
        super.onStop()
        // Removing both observers here pairs with observeViewModel in onStart, which would
        // otherwise stack duplicate observers on every restart.
        homeHeader.removeObserver(viewModel.getObserveActionEvents())
        viewModel.getUiState().removeObservers(this)
    }

    fun handleEvent(event: HomeEvent) {
        viewModel.handleEvent(event)
    }

    /**
     * Enabled means the toolbar scrolls away and collapses down to its minimum height; flag 0 pins
     * it in place.
     */
    private fun setToolbarScrollEnabled(enabled: Boolean) {

        val params = collapsingHomeToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = if (enabled) SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        else SCROLL_FLAG_NO_SCROLL
        // Changing scrollFlags in place does not trigger a relayout by itself, so the layout is
        // requested explicitly.
        collapsingHomeToolbarLayout.requestLayout()
    }

    private fun configureToolbar() {
        // Tablets pin the toolbar from the start. A later SuccessState still rewrites the flags
        // from its scrollEnabled value.
        if (isTablet()) {
            val params = collapsingHomeToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = SCROLL_FLAG_NO_SCROLL
            collapsingHomeToolbarLayout.layoutParams = params
        }
    }

    private fun observeViewModel() {
        homeHeader.observe(viewModel.getObserveActionEvents())
        viewModel.getUiState().observe(this, Observer {
            it?.let {
                when (val magazineResources = it.magazineResourceState) {
                    is MagazineResourceState.LoadingState -> {
                        // During loading the refresh container stays visible but disabled, so a
                        // pull cannot start a second load.
                        rvMagazine.hide()
                        viewNoMagazines.hide()
                        viewMagazineError.hide()
                        viewPlaceholderMagazineHome.show()
                        swipeRefreshMagazines.show()
                        swipeRefreshMagazines.isEnabled = false
                    }
                    is MagazineResourceState.SuccessState -> {
                        // Only the success state changes toolbar scrolling, so the list content
                        // decides whether the header can collapse.
                        setToolbarScrollEnabled(it.scrollEnabled)
                        magazineAdapter.items = magazineResources.payload
                        viewPlaceholderMagazineHome.hide()
                        viewNoMagazines.hide()
                        viewMagazineError.hide()
                        rvMagazine.show()
                        swipeRefreshMagazines.show()
                        swipeRefreshMagazines.isEnabled = true
                        // Stops any spinner left over from a pull-to-refresh that led to this
                        // state.
                        swipeRefreshMagazines.isRefreshing = false
                    }
                    is MagazineResourceState.EmptyScreenState -> {
                        viewPlaceholderMagazineHome.hide()
                        viewMagazineError.hide()
                        rvMagazine.hide()
                        swipeRefreshMagazines.show()
                        swipeRefreshMagazines.isEnabled = true
                        swipeRefreshMagazines.isRefreshing = false
                        renderEmptyState(magazineResources.emptyScreenConfig)
                    }
                    is MagazineResourceState.ErrorState -> {
                        swipeRefreshMagazines.isRefreshing = false
                        swipeRefreshMagazines.isEnabled = false
                        viewPlaceholderMagazineHome.hide()
                        // Unlike the other states, the whole refresh container is hidden, and
                        // recovery goes only through retryButton.
                        swipeRefreshMagazines.hide()
                        rvMagazine.hide()
                        viewNoMagazines.hide()
                        viewMagazineError.show()
                        showErrorState(magazineResources.errorState)
                    }
                    is MagazineResourceState.RetryState -> {
                        //TODO: Render retry state
                    }
                    else -> Unit
                }
            }
        })
    }

    private fun renderEmptyState(config: EmptyScreenConfig) {
        // A fullscreen config leaves the layout untouched. Otherwise the instruction is hidden,
        // both views get the home-specific top margins, and the title is replaced. These margins
        // are not reset when a later config is fullscreen.
        if (!config.fullscreen) {
            txtInstructionMsg.hide()

            val txtErrorParams = txtErrorMsg.layoutParams as ConstraintLayout.LayoutParams
            txtErrorParams.topMargin = txtErrorMsg.resources.getDimensionPixelSize(R.dimen.no_magazines_title_home_margin_top)
            txtErrorMsg.layoutParams = txtErrorParams

            txtErrorMsg.translationKey = config.title

            val ivNoContentParams = ivNoContent.layoutParams as ConstraintLayout.LayoutParams
            ivNoContentParams.topMargin = ivNoContent.resources.getDimensionPixelSize(R.dimen.no_magazines_icon_home_margin_top)
            ivNoContent.layoutParams = ivNoContentParams
        }
        viewNoMagazines.show()
    }

    private fun setupListeners() {
        swipeRefreshMagazines.setOnRefreshListener {
            swipeRefreshMagazines?.let {
                // The view model call is posted to the view's queue, so it runs after the current
                // refresh callback returns.
                it.post { viewModel.showEmpty() }
            }
        }

        rvMagazine.apply {
            adapter = magazineAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        retryButton.setOnClickListener {
            // The retry is recorded for analytics before the state is refreshed.
            trackEvent(RetryToConnectEvent)
            viewModel.refreshState()
        }
    }

    private fun dispatchAction(item: MagazineItem) {
        viewModel.onMagazineClicked(item)
    }

    /**
     * The analytics event is always Home, returned through observeToolbarTitle.
     */
    override val event: AnalyticsEvent
        get() = observeToolbarTitle()

    private fun resetScrollPosition() {
        // Runs on every onStart, expanding the app bar with animation and jumping the list back to
        // the top.
        ablButtons.setExpanded(true, true)
        rvMagazine.scrollToPosition(0)
    }

    private fun isTablet() = resources.getBoolean(R.bool.isTablet)

    /**
     * The layout comes from the view model, so the view model has to be available before the view
     * is inflated.
     */
    override val layoutId get() = viewModel.getHomeLayoutId()
    override fun shouldHandleBackPress() = false

    /**
     * Scoping to the activity shares this view model with the activity and other fragments there.
     * activity!! throws if the fragment is detached.
     */
    override fun createViewModel() =
        ViewModelProviders.of(activity!!, viewModelFactory).get(HomeScreenViewModel::class.java)

    fun observeToolbarTitle() = Home
}
