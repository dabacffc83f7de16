/*
 * Shows a paginated list of magazines whose screen state comes from a UI model LiveData exposed by
 * a view model scoped to the host activity. onViewCreated wires the RecyclerView, scroll
 * pagination, pull-to-refresh and the retry button; onActivityCreated then subscribes to the state
 * and requests the first load. Each resource state switches which of the placeholder, list, empty
 * view, error view and pagination spinner is visible, and some also reset or mark loading on the
 * endless scroll listener. Scrolling, refreshing, retrying and item taps are forwarded to the view
 * model rather than handled here.
 */
package com.brisavia.consumerapp.ui.magazines

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.MagazineListEvent
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.home.MagazineAdapter
import com.brisavia.consumerapp.ui.home.MagazineItem
import com.brisavia.consumerapp.ui.home.model.EmptyScreenConfig
import com.brisavia.consumerapp.ui.home.model.MagazineResourceState
import com.brisavia.consumerapp.ui.pagination.EndlessScrollListener
import com.brisavia.consumerapp.util.ui.SpacingItemDecoration
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_magazine_list.*

class MagazineListFragment : BaseFragment<MagazineListViewModel>(), EventProvider {

    override val layoutId: Int
        get() = R.layout.fragment_magazine_list

    private val paginationScrollListener: EndlessScrollListener by lazy {
        // Only the last visible position is passed on; the view model decides from it whether
        // another page is needed.
        EndlessScrollListener { lastVisibleItemPosition, firstVisibleItemPosition, recyclerView ->
            viewModel.onScrolled(lastVisibleItemPosition)
        }
    }

    private val magazineAdapter: MagazineAdapter by lazy {
        // Item taps go through openMagazine; the second callback does nothing.
        MagazineAdapter(::openMagazine, {}, R.layout.magazine_list_item)
    }

    override val event get() = MagazineListEvent

    override fun createViewModel(): MagazineListViewModel {
        // Scoping to the activity gives every fragment of that activity the same instance;
        // activity!! throws if this runs while the fragment is detached.
        return ViewModelProviders.of(activity!!, viewModelFactory).get(MagazineListViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer follows the fragment lifecycle and ignores null emissions.
        viewModel.getUiModelsLiveData().observe(this, Observer {
            it?.let {
                when (it.magazineResourceState) {
                    is MagazineResourceState.LoadingState ->
                    {
                        // A full load resets the listener before the placeholder replaces the
                        // list.
                        paginationScrollListener.resetState()
                        rvMagazine.hide()
                        viewNoMagazines.hide()
                        viewErrorScreen.hide()
                        pbPagination.hide()
                        viewPlaceholderMagazine.show()
                    }
                    is MagazineResourceState.SuccessState -> {
                        // The whole payload replaces the adapter items, and this is the only state
                        // that stops the pull-to-refresh indicator.
                        magazineAdapter.items = it.magazineResourceState.payload
                        viewPlaceholderMagazine.hide()
                        viewNoMagazines.hide()
                        viewErrorScreen.hide()
                        pbPagination.hide()
                        viewSwipeRefreshMagazines.isRefreshing = false
                        rvMagazine.show()
                    }
                    is MagazineResourceState.EmptyScreenState -> {
                        viewPlaceholderMagazine.hide()
                        viewErrorScreen.hide()
                        rvMagazine.hide()
                        pbPagination.hide()
                        // The empty view is shown inside showInstructionMessage after its layout
                        // is adjusted.
                        showInstructionMessage(it.magazineResourceState.emptyScreenConfig)
                    }
                    is MagazineResourceState.ErrorState -> {
                        rvMagazine.hide()
                        viewNoMagazines.hide()
                        pbPagination.hide()
                        viewPlaceholderMagazine.hide()
                        viewErrorScreen.show()
                        showErrorState(it.magazineResourceState.errorState)
                    }
                    is MagazineResourceState.EmptyState -> {
                        // Only the pagination spinner is shown; the list and other views stay as
                        // they were.
                        pbPagination.show()
                    }
                    is MagazineResourceState.RetryState -> {
                        // Only the listener is reset here; no view visibility changes.
                        paginationScrollListener.resetState()
                    }
                    is MagazineResourceState.ErrorMessageState -> {
                        // Unlike ErrorState, the list stays visible and only an error shown at the
                        // top is added.
                        pbPagination.hide()
                        showTopError(it.magazineResourceState.errorMessage)
                        paginationScrollListener.setLoading(true)
                    }
                }
            }
        })

        // The first load is requested after the observer is registered.
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRetryButton()
    }

    private fun setupRecyclerView() {
        with(rvMagazine) {
            // One layout manager is stored on the listener and also set on the RecyclerView, so
            // both work from the same item positions.
            paginationScrollListener.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL, false)
            adapter = magazineAdapter
            layoutManager = paginationScrollListener.layoutManager
            addOnScrollListener(paginationScrollListener)
            rvMagazine.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp8)))
            // The refresh spinner started here is cleared only when a SuccessState arrives.
            viewSwipeRefreshMagazines.setOnRefreshListener { viewModel.pullToRefresh() }

        }
    }

    private fun setupRetryButton() {
        retryButton.setOnClickListener {
            // The retry is tracked before the view model is asked to retry.
            trackEvent(RetryToConnectEvent)
            viewModel.retry()
        }
    }

    // Outside full screen the message and icon are moved up and the instruction text is hidden
    private fun showInstructionMessage(emptyScreenConfig: EmptyScreenConfig) {
        // Fullscreen configs keep the layout's own margins and text, and margins changed here are
        // not restored for a later fullscreen config.
        if (emptyScreenConfig.fullscreen.not()) {
            txtInstructionMsg.hide()
            val errorMsgLp = (txtErrorMsg.layoutParams as ConstraintLayout.LayoutParams)
            errorMsgLp.topMargin = txtErrorMsg.resources.getDimensionPixelSize(R.dimen.no_magazines_title_home_margin_top)
            // Layout params are reassigned after editing so the new margin is applied.
            txtErrorMsg.layoutParams = errorMsgLp
            txtErrorMsg.setTranslationKey(emptyScreenConfig.title)

            val imageViewLp = (ivNoContent.layoutParams as ConstraintLayout.LayoutParams)
            imageViewLp.topMargin = ivNoContent.resources.getDimensionPixelSize(R.dimen.no_magazines_icon_home_margin_top)
            ivNoContent.layoutParams = imageViewLp
        }
        viewNoMagazines.show()
    }

    private fun openMagazine(magazineItem: MagazineItem) {
        // Handling the tap is left entirely to the view model.
        viewModel.onMagazineClicked(magazineItem)
    }
}
