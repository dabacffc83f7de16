/*
 * Drives a paged magazine list. It requests pages of magazine articles from the CMS, appends each
 * page to an in-memory list and publishes the whole accumulated list as a MagazineResourceHolder
 * through one LiveData. The public entry points differ only in the request state they set before
 * calling fetchMagazines. Pull-to-refresh clears the list and starts from page 0, a scroll
 * requests the given page, and reload or retry repeat the last state. Each fetch first emits a
 * placeholder state chosen from the request state, then an empty-screen, success or error state. A
 * success state is held back until the header images of its list are queued in the image loader.
 */
package com.brisavia.consumerapp.ui.magazines

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.cms.magazine.MagazineCollection
import com.brisavia.consumerapp.domain.cms.magazine.MagazineItem as MagazineItemCms
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.home.MagazineItem
import com.brisavia.consumerapp.ui.home.MagazineTitle
import com.brisavia.consumerapp.ui.home.model.EmptyScreenConfig
import com.brisavia.consumerapp.ui.home.model.MagazineResourceState
import com.brisavia.consumerapp.ui.magazines.MagazineState.EmptyState
import com.brisavia.consumerapp.ui.magazines.MagazineState.IdleState
import com.brisavia.consumerapp.ui.magazines.MagazineState.PageState
import com.brisavia.consumerapp.ui.magazines.model.MagazineResourceHolder
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.image.ImageLoaderUtils
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.toMagazineItem
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy

class MagazineListViewModel(
    private val getCmsContentUseCase: CmsContentLoader,
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    private val translationManager: TranslationManager,
    private val imageLoaderUtils: ImageLoaderUtils
) : BaseViewModel() {

    /**
     * Starts as IdleState, so the first reload asks for page 0 and shows a LoadingState
     * placeholder. After a scroll it stays PageState, so reload and retry re-request that page.
     */
    private var requestState: MagazineState = IdleState()
    /**
     * Accumulates every page received since the last pull-to-refresh; success states always carry
     * this whole list, not just the latest page.
     */
    private val magazines = mutableListOf<MagazineItemCms>()
    /**
     * Holds the totalPageCount from the latest response, and stays 0 until the first response
     * arrives.
     */
    private var loadedCount: Int = 0
    private val uiModels = MutableLiveData<MagazineResourceHolder>()
    fun getUiModelsLiveData(): LiveData<MagazineResourceHolder> = uiModels

    fun reload() {
        fetchMagazines(requestState)
    }

    fun retry() {
        fetchMagazines(requestState)
    }

    fun pullToRefresh() {
        requestState = EmptyState()
        fetchMagazines(requestState)
    }

    fun onMagazineClicked(magazineItem: MagazineItem) {
        // Uses the MagazineArticle content type, for which CmsDetailsViewModel.loadContent maps
        // the passed item instead of fetching it.
        navigator.dispatch(NavigationEvent2.OpenMagazine(ContentType.MagazineArticle(), magazineItem))
    }

    fun onScrolled(page: Int) {
        requestState = PageState(page)
        // Pages at or past the reported total are not requested. With a total of 3, page 2 is
        // fetched, but page 3 only updates requestState.
        if (page < loadedCount) {
            fetchMagazines(requestState)
        }
    }

    private fun fetchMagazines(state: MagazineState) {
        // EmptyState and IdleState both request page 0.
        var requestPageIndex = 0
        val loadingState: MagazineResourceState = when (state) {
            is EmptyState -> {
                // Clearing here, before the request, makes a refresh rebuild the list from the
                // first page.
                magazines.clear()
                MagazineResourceState.RetryState()
            }
            is IdleState -> MagazineResourceState.LoadingState()
            is PageState -> {
                requestPageIndex = state.page
                MagazineResourceState.EmptyState()
            }
        }
        disposables.add(
            getCmsContentUseCase.load<MagazineCollection>(
                CmsContentRequest(
                    contentType = ContentType.MagazineArticle(),
                    pageNo = requestPageIndex
                )
            )
                .compose(rxTransformer.singleOnIo())
                .map { response ->
                    loadedCount = response.totalPageCount
                    // The empty-screen state appears only when both this page and the accumulated
                    // list are empty. An empty later page still yields a success state with the
                    // existing items.
                    MagazineResourceHolder(
                        magazineResourceState =
                        if (response.magazines.isEmpty() && magazines.isEmpty()) {
                            MagazineResourceState.EmptyScreenState(
                                emptyScreenConfig = EmptyScreenConfig(
                                    title = "consumerapp_Magazine_NoMagazinesTitle",
                                    fullscreen = true
                                )
                            )
                        } else {
                            magazines.addAll(response.magazines)
                            MagazineResourceState.SuccessState(magazines.mapToHomeItemList())
                        }
                    )
                }
                .toFlowable()
                .flatMap { uiModel -> resolveUiModel(uiModel) }
                .startWith(MagazineResourceHolder(loadingState))
                .subscribeBy(
                    onNext = { uiModels.value = it },
                    onError = {
                        if (state is PageState) {
                            // A failed page load shows a translated inline error message instead
                            // of the error state used when a first or refreshed load fails.
                            uiModels.value = (
                                MagazineResourceHolder(
                                    magazineResourceState =
                                    MagazineResourceState.ErrorMessageState(
                                        errorMessage = translationManager.translate(
                                            "consumerapp_General_Error_Subtitle"
                                        )
                                    )
                                )
                            )
                        } else {
                            // Other failures go through ErrorDispatcher, whose callback value
                            // becomes an ErrorState.
                            ErrorDispatcher.dispatch(it) { errorState ->
                                uiModels.value = (
                                    MagazineResourceHolder(
                                        magazineResourceState = MagazineResourceState.ErrorState(
                                            errorState
                                        )
                                    )
                                )
                            }
                        }
                    }
                )
        )
    }

    // Queues the header images of loaded magazines before emitting the ui model
    private fun resolveUiModel(
        uiModel: MagazineResourceHolder
    ): Flowable<MagazineResourceHolder> = when {
        // Empty success lists and all other states pass through unchanged. For a non-empty list,
        // each emission of the image queue re-emits the same ui model.
        uiModel.magazineResourceState is MagazineResourceState.SuccessState &&
            uiModel.magazineResourceState.payload.isNotEmpty() -> {
            imageLoaderUtils.addElementsToQueue(
                uiModel.magazineResourceState.payload.map { it.headerUrl }
            )
                .map { uiModel }
        }
        else -> Flowable.just(uiModel)
    }

    private fun List<MagazineItemCms>.mapToHomeItemList() = map {
        // Converts each CMS item with the default title style.
        toMagazineItem(it, MagazineTitle.Default())
    }
}
