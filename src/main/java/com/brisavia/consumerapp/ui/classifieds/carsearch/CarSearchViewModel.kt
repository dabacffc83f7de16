/*
 * Drives a car search results screen: it asks a CarListPresenter delegate for result pages, turns
 * each outcome into a LoadingStatus posted on viewState, and keeps the toolbar title in step with
 * the delegate's total count. Three loaders share fetchCarList. The full search path appends a
 * trailing EmptySearchResult, passes image URLs to a preloader and clears every earlier
 * subscription before tracking the new one. Sorting, selection, contact and filter state live on
 * the delegate, which this class both reads and writes. User actions also log analytics events,
 * choosing the merchant variant whenever the delegate reports a seller filter, and contact steps
 * go out as one-shot SingleLiveEvent values.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.classifieds.carlist.SearchResultListModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenBackClickEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenContactClickEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenFilterClickEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenMapClickEvent
import com.brisavia.consumerapp.data.analytics.events.MerchantScreenSortingSelectedEvent
import com.brisavia.consumerapp.data.analytics.events.SearchCarCardClick
import com.brisavia.consumerapp.data.analytics.events.SearchFiltersClick
import com.brisavia.consumerapp.data.analytics.events.SearchResultsScreen
import com.brisavia.consumerapp.data.analytics.events.SearchSortingSelected
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.domain.cardata.EmptySearchResult
import com.brisavia.consumerapp.domain.cardata.SearchResultBase
import com.brisavia.consumerapp.domain.cardata.SearchResultItem
import com.brisavia.consumerapp.domain.classifieds.search.AdSorting
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill
import com.brisavia.consumerapp.ui.contactform.model.ContactType
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.format.NumberFormatter
import com.brisavia.consumerapp.util.image.ImageLoaderUtils
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * Every collaborator is injected; rxTransformer and navigator override members inherited through
 * ToolbarViewModel, and analyticsSender is handed to it as eventTracker.
 */
class CarSearchViewModel(
        private val carSearchDelegate: CarListPresenter,
        private val translationManager: TranslationManager,
        override val rxTransformer: RxTransformer,
        override val navigator: NavigationManager,
        private val imageLoaderUtils: ImageLoaderUtils,
        private val analyticsSender: AnalyticsManager,
        private val numberFormatter: NumberFormatter) : ToolbarViewModel() {

    /**
     * All three loaders and loadNextPage post CarSearchUiModel values here, each using its own set
     * of LoadingStatus cases.
     */
    val viewState = MutableLiveData<CarSearchUiModel>()
    /**
     * Carries a translation key, not translated text; emitSubmittedInfo picks the key by seller
     * type.
     */
    val submittedInfoEvent = SingleLiveEvent<String>()
    val contactFormEvent = SingleLiveEvent<ContactFormWrapper>()

    /**
     * Skip, Retry and Finished pass true to the fetch, which also posts the Initial state. Back
     * and Next pass false to loadCarListModel and post no Initial state. Any other navigation
     * subtype throws instead of loading.
     */
    fun handleFlow(carSearchFlow: AppointmentNavigation) {
        showLoadingTitle()
        val isPatternFlow = when (carSearchFlow) {
            is AppointmentNavigation.NavigationSkip, is AppointmentNavigation.NavigationRetry, is AppointmentNavigation.NavigationFinished -> true
            is AppointmentNavigation.NavigationBack, is AppointmentNavigation.NavigationNext -> false
            else -> throw IllegalStateException("Attempt to create with unhandled flow $carSearchFlow")
        }
        fetchCarListAndEmit(isPatternFlow)
    }

    /**
     * Logs the merchant back-click event only when a seller filter is active; without one it does
     * nothing.
     */
    fun onSearchStarted() {
        if (carSearchDelegate.hasSellerFilter()) {
            logUserEvent(MerchantScreenBackClickEvent)
        }
    }

    /**
     * Tracks the card's stock number as a label and navigates, then stores index as both the
     * current and the last selected item on the delegate.
     */
    fun openSelectedCar(index: Int, selectedStockNumber: String) {
        val items = listOf(TrackingItem(Label, selectedStockNumber))
        logUserEvent(SearchCarCardClick, items)
        navigator.dispatch(NavigationEvent2.NavigateSearch)
        carSearchDelegate.currentSelectedItem = index
        carSearchDelegate.lastSelectedItem = index
    }

    fun reloadCarList() {
        fetchInitialCarList()
    }

    /**
     * The event is sent and the new sorting is stored on the delegate before the refetch, so the
     * request starts after sortingType already holds the new value.
     */
    fun applySorting(adSortingType: AdSorting) {
        sendSortingEvent(adSortingType)
        carSearchDelegate.sortingType = adSortingType
        fetchCarListAndEmit(true)
    }

    fun getSortingType() = carSearchDelegate.sortingType

    /**
     * Unlike openSelectedCar, this updates only lastSelectedItem and leaves currentSelectedItem as
     * it was.
     */
    fun selectPage(index: Int) {
        sendSearchEvent()
        carSearchDelegate.lastSelectedItem = index
        navigator.dispatch(NavigationEvent2.NavigateMenu)
    }

    fun refreshCarList() {
        fetchCarListAndEmit(true)
    }

    fun openMerchantLocation() {
        // The map click is logged even when carDetailArgs is null, or has neither coordinates nor
        // address, and nothing is opened.
        logUserEvent(MerchantScreenMapClickEvent)
        carSearchDelegate.carDetailArgs?.run {
            if (coordinates != null || address.isNotEmpty()) {
                // For latitude 1.5 and longitude 2.25 this gives "1.5,2.25"; with only an address
                // the coordinates string is empty and the address alone is used.
                val coordinatesStr = coordinates?.let { "${it.latitude},${it.longitude}" } ?: ""
                val title = translationManager.translate("consumerapp_merchantLocation_Title")
                navigator.dispatch(NavigationEvent2.OpenExternalMaps(coordinatesStr, address, title))
            }
        }
    }

    fun openContactForm() {
        logUserEvent(MerchantScreenContactClickEvent)
        carSearchDelegate.carDetailArgs?.run {
            // Private seller is checked first, so it takes precedence if both checks are true; a
            // search with neither kind of seller throws rather than opening a form.
            val contactType = when {
                carSearchDelegate.isPrivateSeller() -> ContactType.PostContactType
                carSearchDelegate.isDealerSeller() -> ContactType.ChatContactType
                else -> throw IllegalStateException("This search type is not supported!")
            }
            // The first constructor parameter keeps its default value
            val contactFormPrefill = ContactFormPrefill(note = sellerId, type = contactType)
            contactFormEvent.setValue(ContactFormWrapper(contactFormPrefill))
        }
    }

    fun emitSubmittedInfo() {
        submittedInfoEvent.setValue(if (carSearchDelegate.isPrivateSeller()) "consumerapp_Autohero_ContactFormScreen_SubmittedInfo"
        else "consumerapp_MerchantSearch_ContactFormScreen_SubmittedInfo")
    }

    fun hasActiveFilters(): Boolean {
        return getActiveFilterCount() > 0
    }

    fun getActiveFilterCount(): Int {
        // The value is the delegate's active-filter count, so hasActiveFilters is true only when at least
        // one filter is active.
        return carSearchDelegate.countActiveFilters()
    }

    /**
     * index is scaled by 10 into a start offset, so index 3 requests from 30. When the delegate
     * reports no more cars, Empty is posted and no request is made.
     */
    fun loadNextPage(index: Int) {
        if (carSearchDelegate.hasMoreCars()) {
            fetchPage(index * 10)
        } else {
            viewState.setValue(CarSearchUiModel(LoadingStatus.Empty))
        }
    }

    /**
     * Returns the merchant screen event under a seller filter and the generic results screen event
     * otherwise.
     */
    fun getSearchAction(): AnalyticsEvent {
        return when {
            carSearchDelegate.hasSellerFilter() ->
                MerchantScreenEvent
            else -> SearchResultsScreen
        }
    }

    override val eventTracker: AnalyticsManager
        get() = analyticsSender

    /**
     * Both branches send the same label item built from the sorting's label; only the event
     * differs.
     */
    private fun sendSortingEvent(adSortingType: AdSorting) {
        if (carSearchDelegate.hasSellerFilter()) {
            val items = listOf(TrackingItem(Label, adSortingType.label))
            logUserEvent(MerchantScreenSortingSelectedEvent, items)
        } else {
            val items = listOf(TrackingItem(Label, adSortingType.label))
            logUserEvent(SearchSortingSelected, items)
        }
    }

    private fun sendSearchEvent() {
        if (carSearchDelegate.hasSellerFilter()) {
            logUserEvent(MerchantScreenFilterClickEvent)
        } else {
            logUserEvent(SearchFiltersClick)
        }
    }

    /**
     * The count is formatted first, then substituted for the %carsNumber placeholder in the
     * translated title.
     */
    private fun showResultsTitle(carCount: Int) {
        val formattedNumber = numberFormatter.formatNumber(carCount)
        val pattern = translationManager.translateWithReplacement("consumerapp_SearchResultsSCreen_Title", "%carsNumber", formattedNumber)
        setTitle(pattern)
    }

    private fun showLoadingTitle() {
        setTitle(translationManager.translate("consumerapp_LoadingSearch_ScreenTitle"))
    }

    /**
     * Uses the delegate's totalCount rather than the size of the list just loaded.
     */
    private fun refreshTitle() {
        val totalCount = carSearchDelegate.totalCount
        showResultsTitle(totalCount)
    }

    /**
     * A non-empty list gets one EmptySearchResult appended in a new list, so 10 cars become 11
     * entries with the extra one last. An empty list comes back as a plain copy, which keeps the
     * carList.isNotEmpty checks downstream false.
     */
    private fun appendLoadMoreItem(model: SearchResultListModel): SearchResultListModel {
        val list = ArrayList<SearchResultBase>()
        var copyModel = model.copy()
        if (model.carList.isNotEmpty()) {
            list.addAll(model.carList)
            list.add(EmptySearchResult())
            copyModel = model.copy(carList = list)
        }
        return copyModel
    }

    /**
     * Passes every SearchResultItem image URL to imageLoaderUtils.preloadImages and returns the
     * same model, so the value flowing through the pipeline is unchanged.
     */
    private fun prefetchImages(model: SearchResultListModel): SearchResultListModel {
        val imageList = extractImageUrls(model.carList)
        loadImages(imageList).map { model }
        return model
    }

    private fun loadImages(imageList: List<String>) = imageLoaderUtils.preloadImages(imageList)

    /**
     * filterIsInstance drops the appended EmptySearchResult and any other entries that are not
     * SearchResultItem.
     */
    private fun extractImageUrls(list: List<SearchResultBase>): List<String> {
        return list
                .filterIsInstance<SearchResultItem>()
                .map { it.adData.imageFullUrl }
    }

    // ClearedFilters resets the running subscriptions before the new one is added
    private fun renderViewState(model: DisposableModel) {
        // An Initial priority adds the new subscription without disposing earlier ones.
        when (model.priority) {
            is ModelState.ClearedFilters -> {
                disposables.clear()
            }
            is ModelState.Initial -> Unit
        }
        // Clearing must happen before this add, or the new subscription would be disposed along
        // with the older ones.
        disposables.add(model.disposable)
    }

    /**
     * All three loaders go through this method, so they share the delegate call and the singleOnIo
     * transformer.
     */
    private fun fetchCarList(shouldRefresh: Boolean, startIndex: Int): Single<SearchResultListModel> {
        return carSearchDelegate
                .loadCarListModel(shouldRefresh, startIndex)
                .compose(rxTransformer.singleOnIo())
    }

    private fun fetchCarListAndEmit(shouldDoRequest: Boolean) {
        // Args and seller state are read once here. The states posted later use the values from
        // when the request began, even if the delegate changes in the meantime.
        val carDetailArgs = carSearchDelegate.carDetailArgs
        val isMerchant = carSearchDelegate.hasSellerFilter()
        val observable = fetchCarList(shouldDoRequest, 0)
                .doOnSubscribe {
                    // The Initial state is posted only when a request is made, so Back and Next
                    // flows show no loading state.
                    if (shouldDoRequest) {
                        viewState.setValue(CarSearchUiModel(LoadingStatus.Initial, carDetailArgs))
                    }
                }
                .map { appendLoadMoreItem(it) }
                .map { prefetchImages(it) }
        // No internet maps to Cancelled for merchants and Dismissed otherwise. Any other error
        // also resets the title to the loading text and maps to Offline or Failure.
        val disposable = observable.subscribeBy(onError = {
            val status = when (it) {
                is NoInternetException -> if (isMerchant) LoadingStatus.Cancelled else LoadingStatus.Dismissed
                else -> {
                    showLoadingTitle()
                    if (isMerchant) LoadingStatus.Offline else LoadingStatus.Failure
                }
            }
            viewState.setValue(CarSearchUiModel(status, carDetailArgs))
        }, onSuccess = {
            val status = when {
                // Non-empty results carry the list including its trailing EmptySearchResult. An
                // empty result posts Refreshing for merchants or Loading otherwise, and the title
                // is refreshed in either case.
                it.carList.isNotEmpty() -> LoadingStatus.Success(it.carList, it.lastVisibleCarPosition)
                else -> if (isMerchant) LoadingStatus.Refreshing else LoadingStatus.Loading
            }
            viewState.setValue(CarSearchUiModel(status, carDetailArgs))
            refreshTitle()
        })
        // ClearedFilters disposes any search, reload or page load still running, so an older
        // response's callbacks cannot overwrite this one.
        renderViewState(DisposableModel(disposable, ModelState.ClearedFilters()))
    }

    /**
     * Always refreshes from offset 0 but neither appends EmptySearchResult nor preloads images.
     * Both errors and empty results post Finished.
     */
    private fun fetchInitialCarList() {
        val observable = fetchCarList(true, 0)
        val disposable = observable.subscribeBy(onError = {
            viewState.setValue(CarSearchUiModel(LoadingStatus.Finished))
        }, onSuccess = {
            val newModel =
                    if (it.carList.isNotEmpty()) {
                        CarSearchUiModel(LoadingStatus.Updated(it.carList, it.lastVisibleCarPosition))
                    } else {
                        CarSearchUiModel(LoadingStatus.Finished)
                    }
            viewState.setValue(newModel)
            refreshTitle()
        })
        renderViewState(DisposableModel(disposable))
    }

    /**
     * Page loads report only Complete or Idle. Complete carries the page list with its trailing
     * EmptySearchResult but no last visible position, errors and empty pages post Idle, and the
     * title is not refreshed.
     */
    private fun fetchPage(startIndex: Int) {
        val observable = fetchCarList(true, startIndex)
                .map { appendLoadMoreItem(it) }
                .map { prefetchImages(it) }
        val disposable = observable.subscribeBy(onError = {
            viewState.setValue(CarSearchUiModel(LoadingStatus.Idle))
        }, onSuccess = {
            val model =
                    if (it.carList.isNotEmpty()) {
                        CarSearchUiModel(LoadingStatus.Complete(it.carList))
                    } else {
                        CarSearchUiModel(LoadingStatus.Idle)
                    }
            viewState.setValue(model)
        })
        renderViewState(DisposableModel(disposable))
    }

}
