/*
 * Turns a MarketingProperty into one or two request models and sends each through the use case on
 * the io scheduler. Each case becomes a single model whose value is the case's text field, except
 * TimeAndDateSelection, which becomes two models: date and time under the two ids split from its
 * property id. Every send is a Single subscribed at once. Its Disposable is held in a shared
 * CompositeDisposable and removed again when it finishes, and failures go to the crash reporter.
 * Calls do not wait for earlier sends, so several may be in flight.
 */
package com.brisavia.consumerapp.util.marketing

import com.brisavia.consumerapp.di.images.MarketingPropertyUseCase
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.crash.CrashReporter as FabricReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MarketingPropertySender(
    private val sendMarketingPropertyUseCase: MarketingPropertyUseCase,
    private val rxTransformer: RxTransformer,
    private val dateFormatter: DateFormatter,
    private val fabricReporter: FabricReporter,
    private val crashlytics: CrashReporter
) : ErrorLogger {

    /**
     * Created on first send and shared by all sends from this instance.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    init {
        // Runs once per instance, before any property can be sent.
        fabricReporter.setCollectionEnabled(true)
    }

    fun sendMarketingProperty(marketingProperty: MarketingProperty) {
        // Carries only the id; the single-model cases copy it with their value filled in.
        val marketingPropertyDto = MarketingPropertyDto(marketingProperty.propertyId)

        val marketingPropertyModels: Array<MarketingPropertyModel> = when (marketingProperty) {
            is MarketingProperty.GoogleApiSuggestion -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    marketingPropertyDto.copy(value = marketingProperty.placePrediction)
                )
            )

            is MarketingProperty.UserNameInput -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    marketingPropertyDto.copy(value = marketingProperty.userNameInput)
                )
            )

            is MarketingProperty.UserLastNameInput -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    marketingPropertyDto.copy(value = marketingProperty.userLastNameInput)
                )
            )

            is MarketingProperty.UserPhoneInput -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    marketingPropertyDto.copy(value = marketingProperty.userPhoneInput)
                )
            )

            is MarketingProperty.BranchSelection -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    marketingPropertyDto.copy(value = marketingProperty.branchSelection)
                )
            )

            // Date and time are sent as two separate properties, one per id.
            is MarketingProperty.TimeAndDateSelection -> arrayOf(
                MarketingPropertyModel(
                    marketingProperty.carHash,
                    MarketingPropertyDto(
                        splitPropertyIds(marketingProperty.propertyId).component1(),
                        value = marketingProperty.dateSelection?.let {
                            // For id "3403|3404" the split gives "3403" here and "3404" below; a
                            // null dateSelection leaves both values null rather than formatting
                            // anything.
                            dateFormatter.formatDate(
                                marketingProperty.dateSelection, "yyyy-MM-dd"
                            )
                        }
                    )
                ), MarketingPropertyModel(
                    marketingProperty.carHash,
                    MarketingPropertyDto(
                        splitPropertyIds(marketingProperty.propertyId).component2(),
                        value = marketingProperty.dateSelection?.let {
                            // Same date, formatted as 24-hour hour and minute, for example 14:05.
                            dateFormatter.formatDate(
                                marketingProperty.dateSelection, "HH:mm"
                            )
                        }
                    )
                )
            )

            else -> throw IllegalStateException("Unknown marketing property $marketingProperty")
        }

        marketingPropertyModels.forEach {
            // Holds this send's Disposable so doFinally can remove it; it stays null until
            // subscribeBy returns.
            var sending: Disposable? = null
            // If the Single finishes during subscribe, doFinally runs before sending is assigned
            // and cannot remove anything; the check after add covers that case.
            compositeDisposable.add(
                sendMarketingPropertyUseCase.sendMarketingProperty(it)
                    .compose(rxTransformer.singleOnIo(Schedulers.io()))
                    .doFinally { sending?.let { done -> compositeDisposable.delete(done) } }
                    .subscribeBy(
                        onError = { crashlytics.recordException(it) },
                        onSuccess = { logError("Marketing property sent") }
                    )
                    .also { sent -> sending = sent }
            )
            // A send that already finished has a disposed Disposable, so it is removed here
            // instead of by doFinally.
            sending?.let { sent -> if (sent.isDisposed) compositeDisposable.delete(sent) }
        }

    }

    /**
     * Splits on the literal pipe, since split(String) takes no regex; an id without a pipe gives a
     * single-element list.
     */
    private fun splitPropertyIds(propertyId: String) =
        propertyId.split("|")

}
