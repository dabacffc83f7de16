/*
 * Sends analytics events to the tracking repository. logEvent flattens a list of tracking items
 * into one AnalyticsEvent and subscribes to the repository call composed with
 * rxTransformer.singleOnIo(). An anonymous observer handles the outcome. Nothing is returned, so a
 * caller cannot tell whether the event was stored.
 */
package com.brisavia.consumerapp.providers.repositories

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.Label
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.Value
import com.brisavia.consumerapp.data.dagger.mapper.TrackingRepository
import com.brisavia.consumerapp.data.tracking.AnalyticsEvent
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class AnalyticsTracker(private val internalTrackerRepository: TrackingRepository,
                       private val rxTransformer: RxTransformer,
                       private val crashlytics: CrashReporter) {

    fun logEvent(eventName: String, bundle: List<TrackingItem>) {
        val event = buildEvent(eventName, bundle)
        // Filled by onSubscribe so that onSuccess can dispose the subscription once the single
        // result has arrived.
        var disposable: Disposable? = null
        internalTrackerRepository.trackEvent(event)
            .compose(rxTransformer.singleOnIo())
            .subscribe(object : SingleObserver<Result<Unit>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(t: Result<Unit>) {
                    disposable?.dispose()
                }

                override fun onError(e: Throwable) {
                    // Errors are only recorded with the crash reporter and never reach the caller
                    // of logEvent.
                    crashlytics.recordException(e)
                }

            })
    }

    // Picks the label, category and value entries out of the bundle
    private fun buildEvent(eventName: String, bundle: List<TrackingItem>): AnalyticsEvent {
        var label: String? = null
        var category: String? = null
        var value: String? = null
        // A later item with the same key wins: for [Label=a, Label=b], label ends as b. Keys other
        // than Label, Category and Value are dropped. Missing keys stay null, so an empty bundle
        // gives an event with only the action set.
        bundle.forEach {
            when (it.key) {
                Label -> label = it.value
                Category -> category = it.value
                Value -> value = it.value
                else -> {

                }
            }
        }

        return AnalyticsEvent(action = eventName, label = label, category = category, value = value)
    }
}
