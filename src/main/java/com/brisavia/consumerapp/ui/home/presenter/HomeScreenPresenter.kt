/*
 * Binds the home screen's collapsing app bar, shortcut buttons and tooltip panel to a
 * HomeFragment. attach stores the fragment, may send CloseEvent, hides the review and how-it-works
 * shortcuts while the bar is collapsed, and routes clicks to fragment events. observe then feeds
 * header models to one observer, which shows or hides the tooltip based on a
 * DefaultHeaderUiModel's message and type. attach must come before observe, since the lifecycle
 * owner and every view lookup go through the lateinit fragment.
 */
package com.brisavia.consumerapp.ui.home.presenter

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.support.design.widget.AppBarLayout
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.data.analytics.events.HomeSwipeUp
import com.brisavia.consumerapp.preferences.PreferenceFlags
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.model.DefaultHeaderUiModel
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.ui.home.model.InfoTooltip
import com.brisavia.consumerapp.ui.home.model.TooltipType
import com.brisavia.consumerapp.ui.home.model.WarningTooltip
import com.brisavia.consumerapp.ui.home.presenter2.CloseEvent
import com.brisavia.consumerapp.ui.home.presenter2.DismissEvent
import com.brisavia.consumerapp.ui.home.presenter2.EvaluationEvent
import com.brisavia.consumerapp.ui.home.presenter2.HowItWorksEvent
import com.brisavia.consumerapp.ui.home.presenter2.MyCarsTooltipDismissedEvent
import com.brisavia.consumerapp.ui.home.presenter2.RefreshEvent
import com.brisavia.consumerapp.ui.home.presenter2.RetryEvent
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

class HomeScreenPresenter(private val onBoardingConfigurationUseCase: PreferenceFlags) : HomePresenter {

    override fun attach(fragment: HomeFragment) {
        this.fragment = fragment

        // When the preference flag reports the home screen as already opened, CloseEvent is sent
        // before any listener is set up.
        if (onBoardingConfigurationUseCase.isHomeScreenOpened)
            fragment.handleEvent(CloseEvent)

        // Captured by the offset listener so it persists between callbacks; it starts false, so a
        // first callback already past the threshold is tracked too.
        var wasCollapsed = false

        // verticalOffset is zero when the bar is fully expanded and grows more negative as it
        // collapses; the bar counts as collapsed once the offset's magnitude reaches the
        // guideline's top, e.g. offset -240 against a guideline top of 200 gives true.
        fragment.requireView().findViewById<AppBarLayout>(ViewIds.ablButtons).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val toolbarStatus = Math.abs(verticalOffset) >= fragment.requireView().findViewById<Guideline>(ViewIds.hideButtonsGuideline).top
            // INVISIBLE rather than GONE keeps the six shortcut views' space in the layout while
            // they are hidden.
            fragment.requireView().findViewById<View>(ViewIds.reviewsBg).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE
            fragment.requireView().findViewById<ImageView>(ViewIds.imageReviews).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtReviews).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE
            fragment.requireView().findViewById<View>(ViewIds.howItWorksBg).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE
            fragment.requireView().findViewById<ImageView>(ViewIds.imageHowItWorks).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtHowItWorks).visibility = if (toolbarStatus) View.INVISIBLE else View.VISIBLE

            // HomeSwipeUp is tracked once each time the app bar passes into the collapsed state.
            if (toolbarStatus && !wasCollapsed) {
                fragment.trackEvent(HomeSwipeUp)
            }
            // Offsets -100, -250, -300, -50, -260 against a threshold of 200 track twice, at -250
            // and at -260, because the expansion at -50 resets the flag.
            wasCollapsed = toolbarStatus
        }

        fragment.requireView().findViewById<View>(ViewIds.reviewsBg).setOnClickListener {
            fragment.handleEvent(DismissEvent)
        }

        fragment.requireView().findViewById<View>(ViewIds.howItWorksBg).setOnClickListener {
            fragment.handleEvent(HowItWorksEvent)
        }

        fragment.requireView().findViewById<View>(ViewIds.freeEvaluationBg).setOnClickListener {
            fragment.handleEvent(EvaluationEvent)
        }

        fragment.requireView().findViewById<ImageView>(ViewIds.sellCarCircleBg).setOnClickListener {
            fragment.handleEvent(RetryEvent)
        }
    }

    override fun observe(mutableLiveData: MutableLiveData<HeaderUiModel>) {
        mutableLiveData.observe(fragment, observer)
    }

    override fun removeObserver(mutableLiveData: MutableLiveData<HeaderUiModel>) {
        mutableLiveData.removeObserver(observer)
    }

    lateinit var fragment: HomeFragment

    /**
     * Null and non-default models leave the tooltip unchanged; a default model missing either its
     * message or its type hides the tooltip.
     */
    private val observer = object : Observer<HeaderUiModel> {
        override fun onChanged(headerUiModel: HeaderUiModel?) {
            if (headerUiModel != null && headerUiModel is DefaultHeaderUiModel) {
                if (headerUiModel.tooltipMsg != null && headerUiModel.tooltipType != null) {
                    displayTooltip(headerUiModel.tooltipMsg as String, headerUiModel.tooltipType as TooltipType)
                } else {
                    clearTooltip()
                }
            }
        }
    }

    private fun displayTooltip(tooltipMsg: String, tooltipType: TooltipType) {
        fragment.requireView().findViewById<CustomTextView>(ViewIds.txtTooltipText).setTranslationKey(tooltipMsg)

        if (tooltipType is InfoTooltip) {
            // Info tooltips are pushed below the app bar: the top padding is the bar's bottom
            // minus a dimension offset, e.g. a bottom of 300 px and an offset of 24 px give 276
            // px.
            val toolbarBottom = fragment.requireView().findViewById<AppBarLayout>(ViewIds.ablButtons).bottom
            val tooltipTopPaddingDiff = fragment.resources.getDimensionPixelOffset(R.dimen.home_tooltip_margin_diff)
            fragment.requireView().findViewById<ConstraintLayout>(ViewIds.clTooltip).setPadding(0, toolbarBottom - tooltipTopPaddingDiff, 0, 0)
            fragment.requireView().findViewById<View>(ViewIds.myCarsArrow).show()
            fragment.requireView().findViewById<View>(ViewIds.sellCarArrow).hide()
        } else if (tooltipType is WarningTooltip) {
            fragment.requireView().findViewById<View>(ViewIds.myCarsArrow).hide()
            fragment.requireView().findViewById<View>(ViewIds.sellCarArrow).show()
        }

        // Each display installs a new listener that captures this call's tooltipType. Only
        // ACTION_DOWN sends an event and consumes the touch; every other action returns false.
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.clTooltip).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (tooltipType is InfoTooltip) {
                    fragment.handleEvent(MyCarsTooltipDismissedEvent)
                } else if (tooltipType is WarningTooltip) {
                    fragment.handleEvent(RefreshEvent)
                }

                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }

        // The panel is shown only after its text, arrows and listener are in place.
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.clTooltip).show()
    }

    private fun clearTooltip() {
        // Clearing the listener drops the tooltipType it captured, so hiding the panel leaves no
        // stale touch handler behind.
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.clTooltip).setOnTouchListener(null)
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.clTooltip).hide()
    }
}
