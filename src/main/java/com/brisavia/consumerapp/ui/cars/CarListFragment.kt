/*
 * Displays a paginated list of cars and redraws its loading, error and empty views from view-model
 * LiveData. Each carsState change becomes a Runnable that is stored in pendingRunnable and posted
 * to carsListLayout, so the view updates run on a later pass of the UI message loop. onPause saves
 * the scroll position and removes the stored Runnable, and onStart posts it again. loadingState is
 * observed only between onStart and onStop. Scrolling near the end asks the view model for further
 * pages.
 */
package com.brisavia.consumerapp.ui.cars

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.MyCarsEvent
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.cars.unsupportedstatus.UnsupportedStatusDialog
import com.brisavia.consumerapp.ui.pagination.EndlessScrollListener as PaginationScrollListener
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_cars.*
import kotlin.LazyThreadSafetyMode

private const val STATE_KEY = "recycler_state"

class CarListFragment : BaseFragment<CarListViewModel>(), EventProvider {

    /**
     * Holds the most recently built view update, so onPause can remove it from the queue and
     * onStart can post it again to reapply the last state.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * In-memory only, so the saved scroll position survives pause and resume but not process
     * death; lazy without locking because only lifecycle callbacks on the main thread touch it.
     */
    private val recyclerViewStateBundle by lazy(LazyThreadSafetyMode.NONE) { Bundle() }

    private val carsAdapter = CarListAdapter {
        viewModel.onCarSelected(it)
    }

    private fun wrapAsRunnable(function: () -> Unit) = Runnable { function() }

    /**
     * Forwards each page number to the view model and ignores the other two callback arguments;
     * its layoutManager must be assigned in setupRecyclerView before scrolling starts.
     */
    private val paginationScrollListener by lazy {
        PaginationScrollListener { page, _, _ ->
            viewModel.loadPage(page)
        }
    }

    override fun createViewModel(): CarListViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(CarListViewModel::class.java)

    override val layoutId: Int
        get() = R.layout.fragment_cars

    override val event: MyCarsEvent
        get() = MyCarsEvent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers are registered; LiveData then hands them its latest value on
        // registration, so they still receive whatever this call sets.
        viewModel.emitRefreshRequested()

        observeViewModel()
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        postPendingRunnable()
        // Registered on every start and removed in onStop, so repeated start/stop cycles never
        // stack observers. Null is ignored, true loads every page, and false marks a refresh as
        // requested and then reloads.
        viewModel.loadingState.observe(this, Observer { isCompleted ->
            if (isCompleted != null) {
                if (isCompleted) {
                    viewModel.loadAllPages()
                } else {
                    viewModel.setRefreshRequested(true)
                    viewModel.reload()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Runs before the queued update is cancelled, so the position captured is the one on
        // screen when the fragment paused.
        saveRecyclerState()
        cancelPendingRunnable()
    }

    override fun onStop() {
        super.onStop()
        viewModel.loadingState.removeObservers(this)
    }

    private fun setupRecyclerView() {
        rvCars.apply {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The same manager instance is shared with the scroll listener and the RecyclerView.
            paginationScrollListener.layoutManager = layoutManager
            adapter = carsAdapter
            this.layoutManager = layoutManager
            setItemViewCacheSize(10)
            setHasFixedSize(true)
            addOnScrollListener(paginationScrollListener)
            // disable item change animations
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
        }

        swipeRefreshCars.apply {
            setOnRefreshListener {
                viewModel.refreshCars()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.carsState.observe(this, ViewStateObserver())
        viewModel.reloadSignal.observe(this, Observer {
            activity?.let { context ->
                UnsupportedStatusDialog(
                    context,
                    translationManager
                ).create().show()
            }
        })
    }

    /**
     * Shared by ErrorStatus and ReadyStatus. It empties the adapter, hides the list and both
     * progress views, and makes retry track RetryToConnectEvent before reloading.
     */
    private fun showErrorStateView() {
        updateCars(listOf())
        hide(rvCars)
        hide(loadingView)
        hide(pbPagination)
        retryButton.setOnClickListener {
            trackEvent(RetryToConnectEvent, emptyList())
            viewModel.reload()
        }
    }

    private fun showClickInterceptorView() {
        show(clickInterceptorLayout)
        // The overlay blocks touches on the list from LoadedStatus until RefreshingStatus,
        // IdleStatus or ErrorStatusDetailed hides it.
        clickInterceptorLayout.setOnTouchListener(touchListener)
    }

    // Consumes every touch event so the views below receive none
    private val touchListener = View.OnTouchListener { _, _ -> true }

    private fun hideClickInterceptorView() {
        hide(clickInterceptorLayout)
        clickInterceptorLayout.setOnTouchListener(null)
    }

    private inner class ViewStateObserver : Observer<CarUiModel> {
        override fun onChanged(viewState: CarUiModel?) {
            viewState?.let {
                // Every state change replaces the stored Runnable. The common prefix clears the
                // retry listener and hides the error and no-data views, so each branch starts from
                // the same baseline.
                pendingRunnable = wrapAsRunnable {
                    retryButton.setOnClickListener(null)
                    hide(errorView)
                    hide(noDataView)

                    when (it.loadingStatus) {
                        LoadingStatus.IdleStatus -> {
                            paginationScrollListener.resetState()
                            hide(rvCars)
                            hideClickInterceptorView()
                            show(loadingView)
                        }

                        LoadingStatus.LoadedStatus -> {
                            paginationScrollListener.resetState()
                            showClickInterceptorView()
                        }
                        // Only the pagination spinner is shown; the list and its data stay as they
                        // were.
                        LoadingStatus.EmptyStatus -> show(pbPagination)

                        LoadingStatus.SuccessStatus -> {
                            swipeRefreshCars.apply {
                                isRefreshing =
                                    false
                            }
                            hide(loadingView)
                            hide(pbPagination)
                        }

                        // Replaces the adapter contents with setItems and does not restore the
                        // saved scroll position, unlike CompletedStatus.
                        LoadingStatus.RefreshingStatus -> {
                            hide(pbPagination)
                            hide(loadingView)
                            show(rvCars)

                            updateCars(it.data)

                            swipeRefreshCars.apply {
                                isRefreshing = false
                            }
                            hideClickInterceptorView()
                        }

                        LoadingStatus.CompletedStatus -> {
                            hide(pbPagination)
                            hide(loadingView)
                            show(rvCars)
                            // Passes the data through submitItems and then reapplies the position
                            // saved at the last onPause.
                            showCarsAndRefresh(it.data)
                        }

                        is LoadingStatus.ErrorStatus -> {
                            showErrorStateView()
                            show(errorView)
                            showErrorState(it.loadingStatus.errorState)
                        }

                        is LoadingStatus.ErrorStatusDetailed -> {
                            hide(loadingView)
                            hideClickInterceptorView()
                            hide(pbPagination)
                            showTopError(it.loadingStatus.errorState.errorTitle)
                            // Keeps the list on screen and shows only a top error with the state's
                            // title, unlike ErrorStatus, which clears the list.
                            paginationScrollListener.setLoading(true)
                        }

                        LoadingStatus.ReadyStatus -> {
                            showErrorStateView()
                            show(noDataView)
                            // In this state, retryLoginButton logs the user out instead of
                            // reloading, while retryButton still reloads.
                            retryLoginButton.setOnClickListener {
                                trackEvent(RetryToConnectEvent, emptyList())
                                viewModel.onLogoutClicked()
                            }
                        }
                    }
                }
                carsListLayout.post(this@CarListFragment.pendingRunnable)
            }
        }
    }

    private fun showCarsAndRefresh(cars: List<CarListEntry>) {
        carsAdapter.submitItems(cars)
        restoreRecyclerState()
    }

    private fun updateCars(cars: List<CarListEntry>) {
        carsAdapter.setItems(cars)
    }

    private fun saveRecyclerState() {
        val recyclerViewState = rvCars.layoutManager?.onSaveInstanceState()
        recyclerViewStateBundle.putParcelable(STATE_KEY, recyclerViewState)
    }

    private fun restoreRecyclerState() {
        // Nothing is stored before the first onPause, so restoring is skipped until then. If the
        // layout manager was null at save time, a null state is stored and passed back here.
        if (recyclerViewStateBundle.containsKey(STATE_KEY)) {
            val recyclerViewState = recyclerViewStateBundle.getParcelable<Parcelable>(STATE_KEY)
            rvCars.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
    }

    private fun hide(view: View) = view.hide()

    private fun show(view: View) = view.show()

    private fun postPendingRunnable() = pendingRunnable?.let {
        carsListLayout.post(it)
    }

    /**
     * Removes only the Runnable currently stored in the field; one that was already replaced stays
     * queued.
     */
    private fun cancelPendingRunnable() = pendingRunnable?.let {
        carsListLayout.removeCallbacks(it)
    }
}
