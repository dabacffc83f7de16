/*
 * Shows the reviews screen by observing the view model's uiModel and, for each ReviewState,
 * switching which of the placeholder, error, empty, swipe-refresh and app bar views are visible.
 * Scrolling near the end calls the view model's loadPage through an endless scroll listener,
 * swipe-to-refresh calls resetReviews, and the retry button calls retry. onViewCreated wires the
 * RecyclerView and retry button first. onActivityCreated then subscribes to uiModel and only
 * afterwards calls loadReviews.
 */
package com.brisavia.consumerapp.ui.review

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.events.ReviewsEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.review.model.ReviewState
import com.brisavia.consumerapp.ui.pagination.EndlessScrollListener
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_reviews_list.*

class ReviewsFragment : BaseFragment<ReviewsViewModel>(), EventProvider, ErrorLogger {
    /* Lazy delegates */
    private val paginationScrollListener by lazy {
        // The listener's page number is passed straight to loadPage, and the other two callback
        // arguments are ignored. Because the delegate is lazy, one listener instance serves setup,
        // resets and the loading flag below.
        EndlessScrollListener(onLoadMore = { currentPage, _, _ ->
            viewModel.loadPage(currentPage)
        })
    }

    // One adapter is created on first use and reused for every state update.
    private val reviewsAdapter by lazy {
        ReviewsAdapter()
    }

    // Obtained through viewModelFactory and scoped to this fragment.
    override fun createViewModel(): ReviewsViewModel = ViewModelProviders.of(this, viewModelFactory).get(ReviewsViewModel::class.java)
    // This resolves to the analytics ReviewsEvent imported above, because an explicit import takes
    // precedence over the sealed ReviewsEvent in this package.
    override val event get() = ReviewsEvent

    override val layoutId: Int
        get() = R.layout.fragment_reviews_list

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses this fragment as lifecycle owner, and the let below skips null values.
        viewModel.uiModel.observe(this, Observer {
            it?.let { currentState ->
                when (currentState.modelState) {
                    is ReviewState.Loading -> {
                        viewEmptyReviews.hide()
                        viewErrorScreen.hide()
                        appbar.hide()
                        viewSwipeRefreshReviews.hide()
                        viewPlaceHolderReviews.show()
                        // A fresh load resets the scroll listener, so pagination starts again from
                        // its initial state.
                        paginationScrollListener.resetState()
                    }

                    is ReviewState.WithSummary -> {
                        // The toolbar title and rating are filled in only when hasSummary is true.
                        // Otherwise the rating bar is hidden and the title keeps its previous
                        // text.
                        if ((currentState.modelState as ReviewState.WithSummary).hasSummary) {
                            collapsingReviewToolbar.title = currentState.reviewSummary.summaryText
                            ratingBarExpanded.rating = currentState.reviewSummary.rate
                            ratingBarExpanded.show()
                        } else {
                            ratingBarExpanded.hide()
                        }
                        // The state's full reviewList replaces the adapter contents. This branch
                        // also stops both the refresh spinner and the pagination spinner.
                        reviewsAdapter.setReviews(currentState.reviewList)
                        viewErrorScreen.hide()
                        viewPlaceHolderReviews.hide()
                        viewSwipeRefreshReviews.show()
                        viewSwipeRefreshReviews.isRefreshing = false
                        appbar.show()
                        pbPagination.hide()
                    }

                    is ReviewState.Empty -> {
                        // Empty only shows the pagination progress bar, and every other view keeps
                        // its current visibility.
                        pbPagination.show()
                    }

                    is ReviewState.Error -> {
                        viewPlaceHolderReviews.hide()
                        viewEmptyReviews.hide()
                        appbar.hide()
                        viewSwipeRefreshReviews.hide()
                        viewErrorScreen.show()
                        // The error screen holds the retry button wired in setupRetryButton.
                        showErrorState((currentState.modelState as ReviewState.Error).errorState)
                    }

                    is ReviewState.Success -> {
                        appbar.hide()
                        ratingBarExpanded.hide()
                        viewSwipeRefreshReviews.hide()
                        viewPlaceHolderReviews.hide()
                        // Success shows the empty-reviews view in place of the list and app bar.
                        viewEmptyReviews.show()
                    }

                    is ReviewState.Retry -> {
                        // Retry only resets the pagination listener and changes no view.
                        paginationScrollListener.resetState()
                    }

                    is ReviewState.Message -> {
                        pbPagination.hide()
                        // A null message text is shown as an empty string.
                        showTopError((currentState.modelState as ReviewState.Message).text.orEmpty())
                        // Flags the scroll listener as loading after the message is shown. This
                        // fragment calls resetState only for the Loading and Retry states.
                        paginationScrollListener.setLoading(true)
                    }
                    is ReviewState.Idle -> {
                        // Idle stops the refresh spinner and rebinds the list without changing any
                        // other view's visibility.
                        viewSwipeRefreshReviews.isRefreshing = false
                        reviewsAdapter.setReviews(currentState.reviewList)
                    }
                }
            }
        })
        // Called after the observer is registered, so the states this load produces reach the
        // handler above.
        viewModel.loadReviews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRetryButton()
    }

    private fun setupRetryButton() {
        retryButton.setOnClickListener {
            // The tap is tracked before the view model retries.
            trackEvent(RetryToConnectEvent)
            viewModel.retry()
        }
    }

    private fun setupRecyclerView() {
        rvReviewList.apply {
            // The listener keeps its own reference to the layout manager, and the RecyclerView is
            // given that same instance.
            paginationScrollListener.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = paginationScrollListener.layoutManager
            adapter = reviewsAdapter
            addOnScrollListener(paginationScrollListener)

            // The divider is added only if the drawable resolves. A null drawable leaves the list
            // without dividers.
            ContextCompat.getDrawable(context, R.drawable.horizontal_item_divider)?.let {
                addItemDecoration(DividerItemDecoration(it))
            }
        }

        viewSwipeRefreshReviews.setOnRefreshListener {
            // The refresh spinner is turned off later by the WithSummary or Idle state.
            viewModel.resetReviews()
        }
    }
}
