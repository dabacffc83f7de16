/*
 * Gives view models shared plumbing for subscriptions, logging and analytics. Subscriptions added
 * to disposables are disposed in onCleared. refresh subscribes to config changes through the
 * transformer's IO scheduling and resets navigation when a config says the app is out of date. The
 * event helpers tag each event as a user or app event before passing it to the optional tracker,
 * and do nothing when no tracker is set.
 */
package com.brisavia.consumerapp.ui.base

import android.arch.lifecycle.ViewModel
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.AppEvent
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.UserEvent
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.refresh.Refreshable
import com.brisavia.consumerapp.util.viewModel.ConfigAware
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * Base ViewModel to use across the module
 */
abstract class BaseViewModel(
        open val navigator: NavigationManager? = null,
        open val configChangeSubject: PublishSubject<Config>? = null,
        open val rxTransformer: RxTransformer? = null,
        open val eventTracker: AnalyticsManager? = null)
    : ViewModel(), ErrorLogger, ConfigAware {

    private val compositeDisposable = CompositeDisposable()

    private var configDisposable: Disposable? = null

    override fun logError(message: String, tr: Throwable?) =
            super.logError(message, tr)

    fun logMessage(message: String) = logError(message)

    /**
     * Once the stored container has been disposed, each read returns a new container that is not
     * kept.
     */
    protected val disposables: CompositeDisposable
        get() = if (compositeDisposable.isDisposed) CompositeDisposable() else compositeDisposable

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun refresh() {

        // Navigation is reset only when isAppUpToDate is false; a null config or a null flag does
        // nothing.
        fun handleConfig(config: Config?) {
            if (config?.isAppUpToDate == false) {
                navigator?.dispatch(NavigationEvent2.NavigateReset)
            }
        }

        // Without both the subject and the transformer, refresh does nothing. Each call replaces
        // the previous subscription.
        if (configChangeSubject != null && rxTransformer != null) {
            configDisposable?.let {
                it.dispose()
                // CompositeDisposable.delete removes the old subscription without disposing it
                // again, so the container doesn't keep references to old subscriptions.
                disposables.delete(it)
            }
            (configChangeSubject as PublishSubject<Config>)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .compose((rxTransformer as RxTransformer).flowableOnIo<Config>())
                    .subscribeBy(onError = IgnoreErrorHandler, onNext = ::handleConfig)
                    .also { configDisposable = it }
                    .run(disposables::add)
        }
    }

    fun logEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = listOf()) {
        eventTracker?.track(event, trackingItems)
    }

    fun logUserEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = listOf()) {
        // plus builds a new list, so the caller's list is left unchanged; the category item goes
        // after the caller's items.
        logEvent(event, trackingItems.plus(TrackingItem(Category, UserEvent.name)))
    }

    fun logAppEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = listOf()) {
        logEvent(event, trackingItems.plus(TrackingItem(Category, AppEvent.name)))
    }

    /**
     * True only for subclasses that also implement Refreshable.
     */
    fun isTabbed(): Boolean = this is Refreshable
}
