/*
 * Builds the handover screen's display model from a BookingState and keeps its guaranteed-offer
 * countdown current. handleConfig must run first: it stores the booking, publishes a full
 * HandOverUiModel through LiveData and starts a timer subscription. Each tick rebuilds only the
 * offerGuaranteed part from the car's price expiry. The stored booking also selects the analytics
 * event that leadKind reports.
 */
package com.brisavia.consumerapp.ui.handover

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.countries.PeriodicTicker
import com.brisavia.consumerapp.data.analytics.events.AcceptOfferHandoverScreenEvent
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.LeadOverviewHandover
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.CarPrice
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.formatCarDetail
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.image.ImageLoader
import com.brisavia.consumerapp.util.image.ImageSize
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.elapsedTimeBetween
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.concurrent.TimeUnit

class HandoverViewModel(
    override val navigator: NavigationManager,
    override val rxTransformer: RxTransformer,
    private val translationManager: TranslationManager,
    private val priceFormatter: PriceFormatter,
    private val dateFormatter: DateFormatter,
    private val timer: PeriodicTicker,
    val keyboardOpenedLiveData: SingleLiveEvent<Boolean>
) : BaseViewModel() {

    /**
     * Set only by handleConfig; reading carLead or leadKind before that throws Kotlin's
     * uninitialized-property exception.
     */
    private lateinit var carLeadEntity: BookingState
    private val uiModel = MutableLiveData<HandOverUiModel>()

    private val carLead: CarLead
        get() = carLeadEntity.car

    /**
     * AcceptOffer bookings map to AcceptOfferHandoverScreenEvent; every other BookingState subtype
     * maps to LeadOverviewHandover.
     */
    val leadKind: AnalyticsEvent
        get() = when (carLeadEntity) {
            is BookingState.AcceptOffer -> AcceptOfferHandoverScreenEvent
            else -> LeadOverviewHandover
        }

    fun getUiModel(): LiveData<HandOverUiModel> = uiModel

    fun handleConfig(carLeadEntity: BookingState) {
        this.carLeadEntity = carLeadEntity
        // Inside run, carPrice, carDetail and auctionEndsOn resolve against carLead, so the model
        // comes entirely from the stored booking's car.
        uiModel.value = carLead.run {
            // Only AcceptOffer bookings get an auction end date; other states, and an AcceptOffer
            // without a date, get an empty string. The currency entry holds the translation key
            // itself, untranslated here.
            HandOverUiModel(
                offerGuaranteed = toOfferGuaranteedDate(carPrice.priceExpired),
                price = formatPrice(carPrice),
                carName = carDetail.formatCarDetail(),
                uiConfigState = UiConfigState.Standard(),
                imageUrl = ImageLoader.imageUrl(carDetail.manufacturerCode, ImageSize.LARGE),
                auctionEndsOnText = when (carLeadEntity) {
                    is BookingState.AcceptOffer -> formatDate(auctionEndsOn)
                    else -> ""
                },
                currencyKey = "consumerapp_General_Currency"
            )
        }

        // Refresh the remaining guaranteed-offer time every minute
        disposables.add(timer.createSharedInterval(1, TimeUnit.MINUTES)
            .compose(rxTransformer.flowableOnComputation())
            .subscribe({ updateCountdown() }, IgnoreErrorConsumer))
    }

    /**
     * A null expiry yields OfferGuaranteedDate(0, 0, 0); otherwise the days, hours and minutes
     * come from elapsedTimeBetween, measured from the current time to the expiry.
     */
    private fun toOfferGuaranteedDate(date: Date?) = date?.run {
        val elapsedTime = Date().elapsedTimeBetween(this)
        OfferGuaranteedDate(
            elapsedTime.days,
            elapsedTime.hours,
            elapsedTime.minutes
        )

    } ?: OfferGuaranteedDate()

    /**
     * The translated not-priced message and the false flag go to CarPrice.displayPrice, which
     * produces the final text.
     */
    private fun formatPrice(carPrice: CarPrice) =
        carPrice.displayPrice(
            priceFormatter, false,
            translationManager.translate("consumerapp_CarNotPriced_InfoMessage")
        )

    /**
     * A null date becomes an empty string instead of a formatted value.
     */
    private fun formatDate(date: Date?) =
        date?.let { dateFormatter.formatDate(it, "dd MMM yyyy", true) } ?: ""

    /**
     * Keeps every other field of the current model and replaces only offerGuaranteed; if no model
     * has been published yet, the tick does nothing.
     */
    private fun updateCountdown() {
        val current = uiModel.value
        if (current != null) {
            uiModel.value = current.copy(offerGuaranteed = toOfferGuaranteedDate(carLead.carPrice.priceExpired))
        }
    }

    /**
     * Discards every error, so a failing timer stream ends silently instead of reaching RxJava's
     * global error handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {}
    }
}
