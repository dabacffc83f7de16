/*
 * Loads a review summary and review pages from the CMS content loader and publishes each screen
 * state through uiModel. loadReviews fetches both together, while resetReviews and loadPage fetch
 * reviews alone and reuse the stored summary. Each successful fetch appends its reviews to
 * detailsType, and buildReviewsModel turns the list and summary into a ReviewViewState. Every
 * stream emits a starting state first and holds back non-empty states until their images are
 * cached.
 */
package com.brisavia.consumerapp.ui.review

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.review.Review
import com.brisavia.consumerapp.domain.review.ReviewCollection
import com.brisavia.consumerapp.domain.review.ReviewSummary
import com.brisavia.consumerapp.domain.errors.CmsErrorException
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.review.model.ReviewSummary as ReviewRating
import com.brisavia.consumerapp.ui.review.model.ReviewState
import com.brisavia.consumerapp.ui.review.model.ReviewViewState
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.ErrorStates
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.image.ImageLoaderUtils
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class ReviewsViewModel(
    private val getCmsContentUseCase: CmsContentLoader,
    override val rxTransformer: RxTransformer,
    private val translationManager: TranslationManager,
    private val imageLoaderUtils: ImageLoaderUtils
) : BaseViewModel(), ErrorLogger {



    private var pageIndex: Int = 0

    /**
     * Shared by all loads: totalPageCount bounds loadPage, page loads reuse reviewSummary, and
     * reviewList grows with each fetch unless ReviewsLoad clears it.
     */
    private var detailsType: InternalState = InternalState()

    private val uiModelLiveData = MutableLiveData<ReviewViewState>()
    val uiModel: LiveData<ReviewViewState> get() = uiModelLiveData

    private var uiState: ReviewsEvent = ReviewsEvent.ReviewsRefresh()



    fun loadReviews() {

        val summaryRequest = CmsContentRequest(ContentType.ReviewSummary())
        val reviewRequest = CmsContentRequest(ContentType.Review())

        // Singles.zip builds the model only after both loads succeed, appending the fetched
        // reviews to the held list. A CmsErrorException goes to handleLoadError; any other error,
        // including one thrown while building, reaches onError, where ErrorDispatcher supplies the
        // Error state. LiveData value may only be set on the main thread.
        return disposables.plusAssign(
            Singles.zip(
                getCmsContentUseCase.load<ReviewSummary>(summaryRequest),
                getCmsContentUseCase.load<ReviewCollection>(reviewRequest)
            ) { summary: ReviewSummary, entry: ReviewCollection ->
                    detailsType = detailsType.copy(
                        totalPageCount = entry.totalPageCount,
                        reviewSummary = summary,
                        reviewList = detailsType.reviewList + entry.reviewList
                    )
                    pageIndex = entry.totalPageCount
                    buildReviewsModel(detailsType.reviewList, detailsType.reviewSummary)
                }
                .onErrorResumeNext { throwable: Throwable ->
                    when (throwable) {
                        is CmsErrorException -> handleLoadError(throwable, reviewRequest)
                        else -> Single.error(throwable)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
                .flatMap { uiModel ->
                    when (uiModel.reviewList.isNotEmpty()) {
                        // Only a state with reviews waits for image caching; an empty list, such
                        // as the Success state, is emitted at once.
                        true -> mapUiModel(uiModel)
                        else -> Flowable.just(uiModel)
                    }
                }
                .startWith(ReviewViewState(modelState = ReviewState.Loading()))
                .compose(rxTransformer.flowableOnIo())
                .subscribeBy(
                    onNext = {
                        uiModelLiveData.value = it
                    },
                    onError = { error ->
                        ErrorDispatcher.dispatch(error) {
                            uiModelLiveData.value =
                                    ReviewViewState(ReviewState.Error(it))
                        }
                    }
                )
        )
    }

    /**
     * Fetches one review page and rebuilds the model with the summary stored by an earlier load;
     * the page is 0 unless the event is a ReviewsPageRequest. With no onErrorResumeNext, every
     * failure goes to the ErrorDispatcher path.
     */
    private fun loadReviewsPage(event: ReviewsEvent) {
        val reviewRequest = CmsContentRequest(ContentType.Review(), (event as? ReviewsEvent.ReviewsPageRequest)?.page ?: 0)
        val initialModelState = when (event) {
            is ReviewsEvent.ReviewsLoad -> ReviewState.Retry().also {
                // The list is cleared when the event is handled, before the request runs, so
                // resetReviews emits Retry and then a model holding only page 0.
                detailsType = detailsType.copy(reviewList = emptyList())
            }
            is ReviewsEvent.ReviewsRefresh -> ReviewState.Loading()
            is ReviewsEvent.ReviewsPageRequest -> ReviewState.Empty()
        }

        disposables += getCmsContentUseCase.load<ReviewCollection>(reviewRequest)
            .compose(rxTransformer.singleOnIo())
            .map { reviewCollection ->
                detailsType = detailsType.copy(reviewList = detailsType.reviewList + reviewCollection.reviewList)
                // Other events append, so after pages 0 and 1 the list holds both in arrival
                // order.
                buildReviewsModel(detailsType.reviewList, detailsType.reviewSummary)
            }
            .toFlowable()
            .flatMap { uiModel ->
                when (uiModel.reviewList.isNotEmpty()) {
                    true -> mapUiModel(uiModel)
                    else -> Flowable.just(uiModel)
                }
            }
            .startWith(ReviewViewState(modelState = initialModelState))
            .subscribeBy(
                onNext = {
                    uiModelLiveData.value = it
                },
                onError = { error ->
                    ErrorDispatcher.dispatch(error) {
                        uiModelLiveData.value =
                                ReviewViewState(ReviewState.Error(it))
                    }
                }
            )
    }

    // Loads the review images into the cache before the model is emitted
    private fun mapUiModel(uiModel: ReviewViewState): Flowable<ReviewViewState> {
        // Every item the cache loader emits is mapped back to the same uiModel, so the state is
        // re-emitted once per such item.
        return uiModel.reviewList.map { it.image }.run {
            imageLoaderUtils.loadImagesInCache(this).map { uiModel }
        }
    }

    /**
     * A failed review load gives a general-error state, and so does any other template. A failed
     * summary load reloads the reviews alone and builds with whatever summary detailsType already
     * holds. A non-CMS exception is returned unchanged as a Single error, and an error from the
     * reload is not handled here.
     */
    private fun handleLoadError(exception: Exception, request: CmsContentRequest): Single<ReviewViewState> {
        return if (exception is CmsErrorException) {
            when (exception.cmsTemplate) {
                is ContentType.Review ->
                    Single.just(ReviewViewState(modelState = ReviewState.Error(ErrorStates.generalError)))
                is ContentType.ReviewSummary ->
                    getCmsContentUseCase.load<ReviewCollection>(request).map { result ->
                        detailsType = detailsType.copy(
                            totalPageCount = result.totalPageCount,
                            reviewList = detailsType.reviewList + result.reviewList
                        )
                        pageIndex = result.totalPageCount
                        buildReviewsModel(detailsType.reviewList, detailsType.reviewSummary)
                    }
                else ->
                    Single.just(ReviewViewState(modelState = ReviewState.Error(ErrorStates.generalError)))
            }
        } else {
            Single.error(exception)
        }
    }

    private fun buildReviewsModel(reviewList: List<Review>, reviewSummary: ReviewSummary): ReviewViewState {
        // An empty list gives Success, which the screen shows as its no-reviews view, with no
        // rating or header image.
        return if (reviewList.isEmpty()) {
            ReviewViewState(modelState = ReviewState.Success())
        } else {
            // WithSummary carries the result of validate() on the summary, with the rating and the
            // full list alongside it.
            ReviewViewState(ReviewState.WithSummary(reviewSummary.validate().isValid), buildRating(reviewSummary), reviewList)
        }
    }

    /**
     * Strings with no characters fall back to 0; e.g. count "12" and rate "4.5" give 12 and 4.5f.
     * Non-numeric text makes toInt or toFloat throw, ending the stream through its error path.
     */
    private fun buildRating(reviewSummary: ReviewSummary): ReviewRating {
        val reviewCount = reviewSummary.count
        val count = if (reviewCount.isNotEmpty()) reviewCount.toInt() else 0
        val averageRating = reviewSummary.rate
        val rating = if (averageRating.isNotEmpty()) averageRating.toFloat() else 0f
        return ReviewRating(reviewCountText(reviewSummary, count), rating)
    }

    private fun reviewCountText(reviewSummary: ReviewSummary, count: Int): String {
        // Only counts above 1 take the plural key, so "0" and "1" use the singular one and "3" the
        // plural. The raw count string, not the parsed number, replaces %number%.
        return if (count > 1) {
            translationManager.translateWithReplacement("consumerapp_Reviews_NumberOfReviewsPlural", "%number%", reviewSummary.count)
        } else {
            translationManager.translateWithReplacement("consumerapp_Reviews_NumberOfReviewsSingular", "%number%", reviewSummary.count)
        }
    }

    /**
     * Reruns both requests; fetched reviews are appended to the list already held.
     */
    fun retry() {
        loadReviews()
    }

    /**
     * ReviewsLoad clears the list and reloads page 0, emitting Retry first.
     */
    fun resetReviews() {
        uiState = ReviewsEvent.ReviewsLoad()
        loadReviewsPage(uiState)
    }

    fun loadPage(page: Int) {
        // Pages at or past totalPageCount are ignored; with 3 pages, 0 to 2 load and 3 does
        // nothing.
        if (page < detailsType.totalPageCount) {
            uiState = ReviewsEvent.ReviewsPageRequest(page)
            loadReviewsPage(uiState)
        }
    }
}
