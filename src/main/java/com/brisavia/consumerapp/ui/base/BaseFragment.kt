/*
 * Base fragment that injects in onAttach, inflates layoutId and logs the inflation to
 * CrashReporter. From onStart to onStop it keeps a language-change subscription and a toolbar
 * title observer. Screen tracking in onResume happens only for subclasses that implement
 * EventProvider. onStop also dismisses the current top message. Enter and exit animations get a
 * hardware layer while they run. The helpers mirror BaseActivity, but they find error views and
 * the message container through the fragment's own view.
 */
package com.brisavia.consumerapp.ui.base

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.Category
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.data.analytics.tracking.TrackingItem
import com.brisavia.consumerapp.data.analytics.tracking.UserEvent
import com.brisavia.consumerapp.ui.views.snackbar.MessageType
import com.brisavia.consumerapp.ui.views.snackbar.SnackbarManager
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.title.TitleBinder
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.refreshCustomViews
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

abstract class BaseFragment<T : BaseViewModel> : Fragment() {

    protected abstract fun createViewModel(): T

    protected abstract val layoutId: Int

    // Disposables to be cleared in #onStop
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Built on first read. In this class the first read is in onStart, after onAttach has injected
     * viewModelFactory.
     */
    protected val viewModel by lazy { createViewModel() }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var analyticsSender: AnalyticsManager

    @Inject
    lateinit var toolbarTitleHandler: TitleBinder

    @Inject
    lateinit var topErrorManager: SnackbarManager

    @Inject
    lateinit var a1Crashlytics: CrashReporter

    /**
     * Falls back to activity and throws if both return null.
     */
    override fun getContext(): Context = super.getContext() ?: activity!!

    /**
     * Throws before onCreateView returns a view and after the view is destroyed, because view is
     * then null.
     */
    fun requireView(): View = view!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Placed before inflate, so a crash during inflation is preceded by a log line naming the
        // fragment class and the layout resource.
        val resourceName = resources.getResourceName(layoutId)
        a1Crashlytics.log("Creating view for Fragment ${javaClass.simpleName}; layout is $resourceName")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onAttach(context: Context) {
        // Injection before super.onAttach makes the injected fields ready for every later
        // callback, including onCreateView.
        injectDependencies()
        super.onAttach(context)
    }

    /**
     * Open so a subclass can replace how its dependencies are injected.
     */
    open fun injectDependencies() {
        AndroidSupportInjection.inject(this)
    }

    override fun onStart() {
        super.onStart()
        disposables.add(translationManager.languageChanged.subscribe(
                {
                    // Refreshes the whole host content view, not only this fragment's views. It
                    // skips the refresh while activity is null.
                    activity?.let {
                        val container = it.findViewById<ViewGroup>(android.R.id.content)
                        container.refreshCustomViews()
                    }
                },
                { /*NOOP*/ }
        ))
        // Unlike BaseActivity, no ConfigAware refresh happens here. Observers removed in onStop
        // are registered again on each start.
        observeToolbarTitle()
    }

    private fun observeToolbarTitle() {
        (viewModel as? ToolbarViewModel)?.observeTitle(this, Observer { title ->
            if (title != null) {
                // Null titles are ignored.
                toolbarTitleHandler.setTitleIfCreated(this, title)
            }
        })
    }

    fun translate(key: String): String {
        return translationManager.translate(key)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // When the framework gives no animation but a resource id is set, the resource is loaded.
        // An id of 0 leaves anim null, and null is returned.
        var anim = super.onCreateAnimation(transit, enter, nextAnim)

        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(activity, nextAnim)
        }

        if (anim != null) {
            // The hardware layer lasts only while the animation runs. If view is null, the layer
            // type is left as it is.
            view?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Resets the layer when the animation finishes, so the extra layer is not kept
                    // after the transition.
                    view?.setLayerType(View.LAYER_TYPE_NONE, null)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    /* No ops */
                }

                override fun onAnimationStart(animation: Animation?) {
                    /* No ops */
                }
            })
        }
        return anim
    }

    override fun onResume() {
        super.onResume()

        (this as? EventProvider)?.run {
            // Only fragments implementing EventProvider are tracked, and only while activity is
            // non-null.
            activity?.let { context ->
                analyticsSender.trackScreen(event, context)
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Dismisses whatever message topErrorManager currently shows, before subscriptions and
        // observers are released.
        dismissTopError()
        disposables.clear()
        // Despite its name, this removes the toolbar title observers registered in onStart.
        shouldHandleBackPress()
    }

    private fun shouldHandleBackPress() {
        (viewModel as? ToolbarViewModel)?.removeTitleObservers(this)
    }

    fun trackEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = emptyList()) {
        analyticsSender.track(event, trackingItems)
    }

    fun logUserEvent(event: AnalyticsEvent, trackingItems: List<TrackingItem> = emptyList()) {
        // Adds one Category item set to UserEvent.name to the caller's items, leaving the caller's
        // list unchanged.
        trackEvent(event, trackingItems + TrackingItem(Category, UserEvent.name))
    }

    fun showErrorState(errorState: ErrorState) {
        // Safe calls skip any step when view is null or an id is missing from the layout.
        view?.findViewById<CustomTextView>(AppIds.ViewIds.errorMessage)?.translationKey = errorState.errorTitle
        view?.findViewById<CustomTextView>(AppIds.ViewIds.errorInstruction)?.translationKey = errorState.errorSubtitle
        view?.findViewById<CustomButton>(AppIds.ViewIds.retryButton)?.translationKey = errorState.errorButtonText
    }

    fun showTopError(errorMessage: String) {
        // The message goes into the parent of the fragment's view, that is, the container holding
        // this fragment, with MessageType.Error.
        topErrorManager.show(view?.parent as ViewGroup, errorMessage, MessageType.Error)
    }

    fun showTopErrorWithStyle(errorMessage: String) {
        // Same container as showTopError, but with MessageType.Info.
        topErrorManager.show(view?.parent as ViewGroup, errorMessage, MessageType.Info)
    }

    fun dismissTopError() {
        topErrorManager.dismissCurrent()
    }
}
