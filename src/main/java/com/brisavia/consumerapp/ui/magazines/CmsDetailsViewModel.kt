/*
 * Shows one CMS-backed details screen, either by fetching the "how it works" entry remotely or by
 * mapping a magazine item already in hand, and publishes the result as MagazineContent through a
 * single LiveData. loadContent must be called first, because it stores the content type that retry
 * and getContentSource read later. A remote load emits a Loading state, then either the mapped
 * content or an Error state. Each new load disposes the previous subscription, so only the latest
 * request writes to the view state. formatRelativeDate turns an item's publish date into a
 * translated label for today or a number of days, months or years.
 */
package com.brisavia.consumerapp.ui.magazines

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.HowItWorks
import com.brisavia.consumerapp.data.analytics.events.Magazine
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.cms.howitworks.HowItWorksCollection
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.home.MagazineItem
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.ImageDetailsType.ImageDetails
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.ImageDetailsType.NoImageDetails
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.HeaderFooterDetails
import com.brisavia.consumerapp.ui.magazines.model.MagazineContent
import com.brisavia.consumerapp.ui.magazines.model.ModelState
import com.brisavia.consumerapp.cms.CmsContentLoader
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date

class CmsDetailsViewModel(
    private val getCmsContentUseCase: CmsContentLoader,
    override val rxTransformer: RxTransformer,
    override val navigator: NavigationManager,
    private val translationManager: TranslationManager
) : BaseViewModel(), ErrorLogger {

    /**
     * Null until loadContent runs; while it is null, retry does nothing and getContentSource
     * yields EmptyEvent.
     */
    private var contentType: String? = null
    /**
     * Holds the one in-flight CMS request so that a new load or onCleared can cancel it.
     */
    private var loadDisposable: Disposable? = null
    private val viewState = MutableLiveData<MagazineContent>()
    fun getViewStateLiveData(): LiveData<MagazineContent> = viewState

    fun loadContent(contentType: String, item: MagazineItem?) {
        this.contentType = contentType
        // Any other type, or a magazine article with a null item, leaves the view state untouched.
        if (contentType == ContentType.HowItWorks().value) {
            fetchCmsContent(contentType)
        } else if (contentType == ContentType.MagazineArticle().value && item != null) {
            // Set synchronously with no Loading state, because the item already carries its
            // content.
            viewState.value = mapToUiModel(item)
        }
    }

    private fun fetchCmsContent(contentType: String) {
        this.contentType = contentType
        // Only the "how it works" type is fetched remotely; any other value that reaches here
        // throws IllegalArgumentException.
        val loadContentRequest = when (contentType) {
            ContentType.HowItWorks().value ->
                getCmsContentUseCase.load<HowItWorksCollection>(CmsContentRequest(ContentType.HowItWorks()))
                    .compose(rxTransformer.singleOnIo())
                    .map { result ->
                        result.howItWorksList
                            .firstOrNull()
                            ?.let {
                                // Only the first entry of the collection is shown; an empty list
                                // yields blank header and footer details with the Idle state
                                // instead.
                                MagazineContent(
                                    payload = it.content,
                                    detailsType = HeaderFooterDetails(it.headerUrl, it.footerUrl),
                                    modelState = ModelState.Empty()
                                )
                            } ?: MagazineContent(detailsType = HeaderFooterDetails(), modelState = ModelState.Idle())
                    }
                    .toFlowable()
                    .startWith(
                        MagazineContent(
                            detailsType = HeaderFooterDetails(),
                            modelState = ModelState.Loading()
                        )
                    )
            else -> throw IllegalArgumentException("Unsupported cms content type")
        }
        // Disposing first stops an older, slower request from overwriting the result of this one.
        loadDisposable?.dispose()
        // On failure, ErrorDispatcher hands back an error value, which replaces the content with
        // an Error state that has empty header and footer details.
        loadDisposable = loadContentRequest.subscribeBy(onNext = { viewState.value = it }, onError = {
            logError("How it works Failed", it)
            ErrorDispatcher.dispatch(it) { error ->
                viewState.value = (
                    MagazineContent(detailsType = HeaderFooterDetails(), modelState = ModelState.Error(error))
                )
            }
        })
    }

    /**
     * A blank image URL selects NoImageDetails. The header shows when there is a title or a date,
     * and the footer only when there is a date. A non-blank title also sets isPremium.
     */
    private fun mapToUiModel(item: MagazineItem): MagazineContent {
        val details =
            if (item.imageUrl.isNotBlank()) ImageDetails(item.imageUrl) else NoImageDetails()
        return MagazineContent(
            detailsType = details,
            payload = item.content,
            title = item.title,
            isPremium = item.title.isNotBlank(),
            hasHeader = item.title.isNotBlank() || item.date != null,
            hasFooter = item.date != null,
            publishedDuration = formatRelativeDate(item.date, Date()),
            modelState = ModelState.Empty()
        )
    }

    fun retry() {
        // Re-runs the remote fetch with the last type passed to loadContent.
        contentType?.let { fetchCmsContent(it) }
    }

    override fun onCleared() {
        loadDisposable?.dispose()
        super.onCleared()
    }

    fun formatRelativeDate(date: Date?, today: Date): String {
        // A null date skips the let block, and the elvis branch returns an empty string.
        date?.let {
            // Whole days elapsed, truncated: 86,400,000 ms is one day, so 47 hours gives 1.
            val dif = ((today.time - it.time) / 86_400_000).toInt()
            return when (dif) {
                0 -> translationManager.translate("consumerapp_Magazine_Today")
                in 1..29 -> {
                    getPluralText(
                        dif,
                        "consumerapp_Magazine_Day",
                        "consumerapp_Magazine_Days"
                    ).replace("%d%", dif.toString())
                }
                in 30..359 -> {
                    // A month is counted as 30 days: 45 days gives 1, which picks the singular key
                    // and replaces "%m%" with "1".
                    val months = dif / 30
                    getPluralText(
                        months,
                        "consumerapp_Magazine_Month",
                        "consumerapp_Magazine_Months"
                    ).replace("%m%", months.toString())
                }
                else -> {
                    // A year is counted as 360 days, so 400 days gives 1 year. A future date gives
                    // a negative difference that lands here, for example -5 / 360 = 0, which picks
                    // the plural key.
                    val years = dif / 360
                    getPluralText(
                        years,
                        "consumerapp_Magazine_Year",
                        "consumerapp_Magazine_Years"
                    ).replace("%y%", years.toString())
                }
            }
        } ?: return ""
    }

    private fun getPluralText(count: Int, one: String, many: String): String =
        when (count) {
            // Only a count of exactly 1 uses the singular key; 0 and every other count use the
            // plural key.
            1 -> {
                translationManager.translate(one)
            }
            else -> {
                translationManager.translate(many)
            }
        }

    /**
     * Maps the stored content type to its analytics source; before loadContent, or for any other
     * type, the result is EmptyEvent.
     */
    fun getContentSource(): AnalyticsEvent = when {
        contentType == ContentType.HowItWorks().value -> HowItWorks
        contentType == ContentType.MagazineArticle().value -> Magazine
        else -> EmptyEvent
    }
}
