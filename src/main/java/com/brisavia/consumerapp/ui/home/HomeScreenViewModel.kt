/*
 * Backs the home screen by loading the magazine article list from the CMS loader and publishing it
 * to uiState, routing header events through homeManager into actionEvents, and sending navigation
 * requests and analytics through the injected navigator and tracker. Every load first emits a
 * placeholder chosen by the remembered viewState (loading after showLoading, retry after
 * showEmpty), then the loaded result or an error state. Each subscription is added to the
 * inherited disposables, and each call to showLoading, showEmpty or refreshState starts a fresh
 * CMS load.
 */
package com.brisavia.consumerapp.ui.home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.MagazineArticleOpenEvent
import com.brisavia.consumerapp.data.analytics.events.MagazineNewsOpenEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.di.module.FeatureSet
import com.brisavia.consumerapp.di.module.HomeFeature
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.cms.magazine.MagazineCollection
import com.brisavia.consumerapp.domain.cms.magazine.MagazineItem as CmsMagazine
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.home.model.EmptyScreenConfig
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.ui.home.model.HomeScreenUiModel
import com.brisavia.consumerapp.ui.home.model.MagazineResourceState
import com.brisavia.consumerapp.ui.home.presenter2.BaseHomeManager
import com.brisavia.consumerapp.ui.home.presenter2.HomeEvent
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResetNavigation
import com.brisavia.consumerapp.util.refresh.Refreshable
import com.brisavia.consumerapp.util.toMagazineItem
import es.compramostucoche.androidapp.R
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.subscribeBy

class HomeScreenViewModel(
    private val getCmsContentUseCase: CmsContentLoader,
    private val homeManager: BaseHomeManager,
    private val appFeaturesConfig: FeatureSet,
    private val selectedAppSectionEvents: MutableLiveData<MainMenuItem>,
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer,
    override val configChangeSubject: PublishSubject<Config>,
    override val eventTracker: AnalyticsManager
) : BaseViewModel(), Refreshable {

    /**
     * Remembered so refreshState can reload with the same placeholder; it starts as Reset, so the
     * first render shows loading.
     */
    private var viewState: ScreenState = ScreenState.Reset()

    private val messageEvent = SingleLiveEvent<String>()
    private val uiState = MutableLiveData<HomeScreenUiModel>()
    private val actionEvents = MutableLiveData<HeaderUiModel>()

    fun getSelectedAppSectionEventsLiveData() = selectedAppSectionEvents

    fun getUiState(): LiveData<HomeScreenUiModel> = uiState

    fun getObserveActionEvents(): MutableLiveData<HeaderUiModel> = actionEvents

    fun getMessageEvent(): SingleLiveEvent<String> = messageEvent

    fun showLoading() {
        viewState = ScreenState.Reset()
        renderState(viewState)
    }

    fun showEmpty() {
        viewState = ScreenState.Idle()
        renderState(viewState)
    }

    fun navigateToAppSection() {
        logUserEvent(MagazineNewsOpenEvent)
        navigator.dispatch(NavigationEvent2.NavigateSettings)
    }

    fun onMagazineClicked(magazineItem: MagazineItem) {
        // The article id is sent as the tracking label before navigation is dispatched.
        logUserEvent(MagazineArticleOpenEvent, listOf(TrackingItem(Label, magazineItem.articleId)))
        navigator.dispatch(NavigationEvent2.OpenMagazine(ContentType.MagazineArticle(), magazineItem))
    }

    fun navigateToLanding() {
        navigator.dispatch(ResetNavigation.Reset)
    }

    fun refreshState() {
        renderState(viewState)
    }

    fun getHomeLayoutId(): Int {
        // When a default feature is present, the first HomeFeature supplies the layout, and a
        // missing HomeFeature is treated as a configuration error that throws; otherwise the
        // built-in default layout is used.
        return when (appFeaturesConfig.hasDefaultFeature()) {
            true -> (appFeaturesConfig.features
                    .asSequence()
                    .filterIsInstance<HomeFeature>()
                    .firstOrNull()
                    ?: throw IllegalStateException("Trying to get missing feature. Use has method before getting to check"))
                    .getLayoutResId()
            false -> R.layout.fragment_home_default
        }
    }

    fun showCallMeBackSuccess() = messageEvent.setValue("consumerapp_CallMeBack_SuccessfulSubmission_Message")

    fun handleEvent(event: HomeEvent) {
        // The header event is processed through the io transformer, and its result is delivered
        // with postValue, which may be called from any thread; failures go to ErrorDispatcher with
        // an empty handler, so actionEvents keeps its previous value.
        disposables.add(homeManager.handleEvent(event)
                .compose(rxTransformer.singleOnIo())
                .subscribeBy(
                        onSuccess = { actionEvents.postValue(it) },
                        onError = { error -> ErrorDispatcher.dispatch(error) { } }
                ))
    }

    private fun renderState(state: ScreenState) {
        // Placeholder shown before the load finishes: Idle maps to a retry state and Reset to a
        // loading state.
        val resourceState = when (state) {
            is ScreenState.Idle -> MagazineResourceState.RetryState()
            is ScreenState.Reset -> MagazineResourceState.LoadingState()
        }

        val loadMagazinesWrapper = getCmsContentUseCase.load<MagazineCollection>(CmsContentRequest(ContentType.MagazineArticle()))
                .compose(rxTransformer.singleOnIo())
                .map { result ->
                    if (result.magazines.isEmpty()) {
                        HomeScreenUiModel(
                                MagazineResourceState.EmptyScreenState(
                                        EmptyScreenConfig("consumerapp_NoMagazinesHome_Title", false)
                                ))
                    } else {
                        // The second argument compares the full CMS list before toMagazineItems
                        // caps it at six; for eight magazines it is true, and the list holds six
                        // articles plus a header and a footer.
                        HomeScreenUiModel(
                                MagazineResourceState.SuccessState(result.magazines.toMagazineItems()),
                                result.magazines.size > 2
                        )
                    }
                }
                .toFlowable()
                .startWith(
                        HomeScreenUiModel(
                                resourceState
                        )
                )
        // Results are posted in order: the placeholder from startWith first, then the empty or
        // success model; on error the dispatcher's callback posts an ErrorState built from the
        // value it passes in.
        disposables.add(loadMagazinesWrapper.subscribeBy(
                onNext = { uiState.postValue(it) },
                onError = { error ->
                    ErrorDispatcher.dispatch(error) {
                        uiState.postValue(HomeScreenUiModel(MagazineResourceState.ErrorState(it)))
                    }
                }
        ))
    }

    // At most six items; a header is added for more than two items and a footer for six
    private fun List<CmsMagazine>.toMagazineItems(): List<MagazineItem> {
        // Each CMS entry becomes a Default-titled item, and only the first six are kept; three
        // entries give a header plus three items, and two entries give just the two items.
        val magazines = this.map {
            toMagazineItem(it, MagazineTitle.Default())
        }
                .take(6)
        return magazines
                .toMutableList()
                .apply {
                    if (magazines.size > 2) this.add(0, MagazineItem(title2 = MagazineTitle.Header()))
                    // The footer index is magazines.size + 1 because the header has already been
                    // inserted at 0, which is certain whenever size is six or more; with six
                    // articles the footer lands at index 7, the end of the list.
                    if (magazines.size >= 6) this.add(magazines.size + 1, MagazineItem(title2 = MagazineTitle.Footer()))
                }
    }
}
