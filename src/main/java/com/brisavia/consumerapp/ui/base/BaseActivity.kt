/*
 * Base screen that injects its dependencies in onCreate, inflates layoutId, and ties lifecycle
 * work to start and stop. In onStart it subscribes to language changes, refreshes a ConfigAware
 * view model and observes the toolbar title. onStop clears the subscription and removes the title
 * observers, so each start and stop pair leaves nothing registered. onResume reports screenEvent
 * to analytics. The helper methods send events to AnalyticsManager, fill the error-state views or
 * show a top message through SnackbarManager.
 */
package com.brisavia.consumerapp.ui.base

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.UserEvent
import com.brisavia.consumerapp.ui.views.snackbar.MessageType
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.title.TitleBinder
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.refreshCustomViews
import com.brisavia.consumerapp.util.viewModel.ConfigAware
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseActivity<T : BaseViewModel> : AppCompatActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingFragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var analyticsSender: AnalyticsManager

    @Inject
    lateinit var topErrorManager: SnackbarManager

    /**
     * Inflated in onCreate right after injection, so layout views exist from then on.
     */
    protected abstract val layoutId: Int

    protected abstract fun createViewModel(): T

    // Disposables to be cleared in #onStop
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Built on first read. In this class the first read is in onStart, after onCreate has injected
     * viewModelFactory for createViewModel to use.
     */
    protected val viewModel by lazy { createViewModel() }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var toolbarTitleHandler: TitleBinder

    /**
     * With the default null, showTopError and showTopErrorWithStyle do nothing unless a subclass
     * supplies a container.
     */
    protected open val errorContainer: ViewGroup?
        get() = null

    protected abstract val screenEvent: AnalyticsEvent

    // When false, the saved fragment state is dropped before onCreate restores it
    open fun shouldKeepFragmentState(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because fragments restored there are attached during that
        // call and take their injector from dispatchingFragmentInjector.
        AndroidInjection.inject(this)
        // When shouldKeepFragmentState is false, the saved fragment entry is removed before the
        // fragment manager reads the bundle, so no fragments are recreated.
        super.onCreate(if (!shouldKeepFragmentState()) removeSavedFragments(savedInstanceState) else savedInstanceState)
        setContentView(layoutId)
    }

    override fun onStart() {
        super.onStart()
        disposables.add(
                translationManager.languageChanged.subscribe(
                        {
                            // Refreshes every custom view under the whole content root. The error
                            // callback is empty, so an error from languageChanged ends the
                            // subscription without being rethrown.
                            val container = findViewById<ViewGroup>(android.R.id.content)
                            container.refreshCustomViews()
                        },
                        { /*NOOP*/ }
                )
        )
        (viewModel as? ConfigAware)?.refresh()
        // Registered again on each start. onStop removes these observers, so they do not pile up
        // across restarts.
        observeToolbarTitle()
    }

    private fun observeToolbarTitle() {
        (viewModel as? ToolbarViewModel)?.observeTitle(this, Observer { title ->
            if (title != null) {
                // Null titles are ignored, so the current toolbar title stays.
                toolbarTitleHandler.setTitleIfCreated(this, title)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reports screenEvent again.
        analyticsSender.trackScreen(screenEvent, this)
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose keeps the CompositeDisposable usable for the next onStart.
        disposables.clear()
        removeToolbarObserver()
    }

    private fun removeToolbarObserver() {
        (viewModel as? ToolbarViewModel)?.removeTitleObservers(this)
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingFragmentInjector

    protected fun trackEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = emptyList()) {
        analyticsSender.track(event, trackingItems)
    }

    fun logUserEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = emptyList()) {
        // Appends a Category item set to UserEvent.name. With the default empty list the event
        // carries one item, and with two items it carries three. The + creates a new list and
        // leaves the caller's list as it was.
        trackEvent(event, trackingItems + TrackingItem(Category, UserEvent.name))
    }

    fun showErrorState(errorState: ErrorState) {
        // The layout must contain these three views, which receive their text as translation keys.
        findViewById<CustomTextView>(AppIds.ViewIds.errorMessage).translationKey = errorState.errorTitle
        findViewById<CustomTextView>(AppIds.ViewIds.errorInstruction).translationKey = errorState.errorSubtitle
        findViewById<CustomButton>(AppIds.ViewIds.retryButton).translationKey = errorState.errorButtonText
    }

    fun showTopError(errorMessage: String) {
        errorContainer?.let {
            topErrorManager.show(it, errorMessage)
        }
    }

    fun showTopErrorWithStyle(errorMessage: String) {
        errorContainer?.let {
            // Same as showTopError, but with MessageType.Info.
            topErrorManager.show(it, errorMessage, MessageType.Info)
        }
    }

    private fun removeSavedFragments(bundle: Bundle?): Bundle? {
        // The support library saves fragment state under this bundle key. A null bundle passes
        // through as null.
        bundle?.remove("android:support:fragments")
        return bundle
    }

    fun isLoading(): Boolean = viewModel.isTabbed()
}
