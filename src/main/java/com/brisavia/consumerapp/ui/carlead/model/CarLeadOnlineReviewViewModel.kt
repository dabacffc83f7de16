/*
 * Turns a booking's car into a price and detail summary for the review screen, and loads the
 * review text from the CMS. bind stores the user flow and publishes ReviewPriceData through
 * reviewData. loadReviewPage runs on its own: it queries CMS sections filtered by url and
 * language, and maps each emitted result to a LoadState on eventData. Its subscription goes into
 * the base class disposables.
 */
package com.brisavia.consumerapp.ui.carlead.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.cms.remote.CmsRepository
import com.brisavia.consumerapp.data.query.FiltersDto
import com.brisavia.consumerapp.data.query.PageRequestDto
import com.brisavia.consumerapp.data.query.PropertyFilterDto
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.formatCarDetail
import com.brisavia.consumerapp.domain.review.json.ReviewText
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CarLeadOnlineReviewViewModel(
    override val navigator: NavigationManager,
    private val priceFormatter: PriceFormatter,
    val keyboardOpenedLiveData: SingleLiveEvent<Boolean>,
    private val cmsRepository: CmsRepository,
    private val gson: Gson,
    override val rxTransformer: RxTransformer,
    private val a1Crashlytics: CrashReporter
) : BaseViewModel(navigator) {

    /**
     * Written only by bind; it stays empty until bind has run.
     */
    private val reviewDataLiveData = MutableLiveData<ReviewPriceData>()
    val reviewData: LiveData<ReviewPriceData>
        get() = reviewDataLiveData
    val portalUrl: String
        get() = "http://www.portal.example/"
    /**
     * Starts with no value, so observers see nothing until loadReviewPage emits.
     */
    private val eventLiveData = MutableLiveData<LoadState>()
    val eventData: LiveData<LoadState>
        get() = eventLiveData

    /**
     * Set only in bind, so reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var userFlow: UserFlow

    fun bind(carLeadEntity: BookingState, flow: UserFlow?) {
        // A null flow fails fast here, before any state or LiveData is touched.
        flow ?: throw IllegalStateException("UserFlow cannot bu null")
        userFlow =  flow
        val carLead = carLeadEntity.car
        // Branch order matters: cannotPrice is checked first, so a car with both cannotPrice and
        // canSeePrice set shows the error message key. The size bucket is used only when neither
        // flag holds.
        val price = when{
            carLead.carPrice.cannotPrice -> ReviewPrice.ErrorPrice(
                "consumerapp_CarNotPriced_InfoMessage"
            )
            // The currency is skipped here because the currency key is passed separately in
            // ReviewPriceData.
            carLead.carPrice.canSeePrice -> ReviewPrice.PriceValue(
                priceFormatter.formatAmount(
                    carLead.carPrice.price,
                    skipCurrency = true
                )
            )
            else -> ReviewPrice.PriceSize(
                carLead.carPrice.priceSize
            )
        }
        // setValue must run on the main thread, so bind must be called from it.
        reviewDataLiveData.setValue(
            ReviewPriceData(
                price,
                carLead.carDetail.formatCarDetail(),
                "consumerapp_General_Currency"
            )
        )
    }

    /**
     * Each call adds a new subscription, so repeated calls start parallel requests that all write
     * to eventData.
     */
    fun loadReviewPage(){
        disposables.add(cmsRepository.searchCmsSections(
            cmsRequestDto = PageRequestDto(
                filters = FiltersDto(listOf(
                    PropertyFilterDto(
                        property = "url",
                        value = REVIEW_CONTENT_URL),
                    PropertyFilterDto(
                        property = "lang",
                        value = "es"
                    )
                ))
            )
        )
            .compose(rxTransformer.singleOnIo())
            .subscribe(
                { result ->
                    when (result) {
                        is Success -> {
                            // Only the first matching entity is read; no entities, or a null
                            // payload, gives a null element.
                            val element = result.payload?.entities?.getOrNull(0)?.content
                            val text = gson.fromJson<ReviewText>(element, object : TypeToken<ReviewText>() {}.type)
                            // If the parsed text is missing, Idle is emitted, the same state a
                            // Failure gives.
                            eventLiveData.value = text?.text?.let {
                                LoadState.Loaded(it)
                            } ?: LoadState.Idle
                        }
                        is Failure -> {
                            eventLiveData.value = LoadState.Idle
                        }
                        is Loading -> {
                            // Loading comes from the repository's own result stream, not from the
                            // subscription start.
                            eventLiveData.value = LoadState.Loading
                        }
                    }
                },
                { e ->
                    a1Crashlytics.recordException(e)
                    // Stream errors are reported to the crash reporter, and the UI falls back to
                    // Idle, like a Failure.
                    eventLiveData.value = LoadState.Idle
                }
            ))
    }

    companion object {
        /**
         * Value of the url property filter in the CMS query.
         */
        private const val REVIEW_CONTENT_URL = "wkda-eva-page"
    }
}
