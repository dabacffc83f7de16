/*
 * Hosts the handover screen. It reads a BookingState and a flag from its arguments, hands the
 * state to the view model and embeds a BranchPickerFragment in fragmentContainer. Observers on the
 * view model fill in the price, car title, countdown, logo and auction end date, and collapse the
 * app bar when keyboardOpenedLiveData emits true. The inner PriceTitleBehaviour follows the
 * AppBarLayout and animates the price and currency text between a large and a small size. It keeps
 * an ExpansionState in the child's tag so each size change runs once until the other direction has
 * run.
 */
package com.brisavia.consumerapp.ui.handover

import android.animation.ValueAnimator
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.animation.LinearInterpolator
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.AppointmentAction
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.branchpicker.BranchPickerFragment
import com.brisavia.consumerapp.ui.branchpicker.BranchSelectionConfig
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.loadImage
import com.brisavia.consumerapp.util.view.replaceFragment
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_handover.*

class HandoverFragment : BaseFragment<HandoverViewModel>(), EventProvider {
    override val layoutId: Int
        get() = R.layout.fragment_handover

    // observeToolbarTitle only fetches the HandoverViewModel through the fragment's
    // viewModelFactory.
    override fun createViewModel() = observeToolbarTitle()

    protected fun observeToolbarTitle(): HandoverViewModel =
            ViewModelProviders.of(this, viewModelFactory)[HandoverViewModel::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Despite its name, this subscribes the views to the view model's UI model, and it does so
        // before the arguments are read.
        shouldHandleBackPress()
        // run yields the result of also, which is the BookingState or null. With no arguments, or
        // arguments lacking the parcelable, the chain reaches the elvis and throws. With the
        // parcelable present, observeCloseEvent runs and yields Unit, so nothing is thrown.
        arguments?.run {

            // getBoolean yields false when the key is absent.
            val comingFromList = getBoolean(COMING_FROM_LIST_ARGUMENT)

            getParcelable<BookingState>(CAR_LEAD_ARGUMENT)?.also { carLead ->
                with(viewModel as HandoverViewModel) {
                    // The view model receives the booking state before the branch picker is added.
                    handleConfig(carLead)
                }
                replaceFragment(BranchPickerFragment.newInstance(carLead, UserFlow.HandoverScreen(),
                        BranchSelectionConfig(1, AppointmentAction.AppointmentActionConfirm),
                        fromCarsList = comingFromList),
                        R.id.fragmentContainer
                )
            }
        }?.let { observeCloseEvent() }
                ?: throw IllegalArgumentException("${HandoverFragment.Companion} cannot be started without arguments")
    }

    private fun shouldHandleBackPress() {
        (viewModel as HandoverViewModel).getUiModel().observe(this) {
            // Null emissions are ignored.
            it?.apply {
                txtCurrencySymbol.translationKey = currencyKey

                when (uiConfigState) {
                    is UiConfigState.Standard -> {
                        txtPrice.text = price
                        txtCarTitle.text = carName

                        // Inside apply, days, hours and minutes are read from offerGuaranteed.
                        offerGuaranteed.apply {
                            txtDaysValue.text = days.toString()
                            txtHoursValue.text = hours.toString()
                            txtMinutesValue.text = minutes.toString()
                        }
                        ivCarLogo.loadImage(imageUrl)
                        updateAuctionEndDate(auctionEndsOnText)
                    }
                    is UiConfigState.Alternate -> {
                        throw NotImplementedError()
                    }
                }
            }
        }
    }

    // A non-empty date shows its container and lets the title area grow to dp120. An empty one
    // hides the container and limits the title area to dp80.
    private fun updateAuctionEndDate(text: String) {
        if (text.isNotEmpty()) {
            auctionEndDateContainer.show()
            txtAuctionEndsOnValue.text = text
            titleContainer.maxHeight = resources.getDimension(R.dimen.dp120).toInt()
        } else {
            auctionEndDateContainer.hide()
            titleContainer.maxHeight = resources.getDimension(R.dimen.dp80).toInt()
        }
    }

    private fun observeCloseEvent() {
        (viewModel as HandoverViewModel).keyboardOpenedLiveData.observe(this) {
            // Comparing with true also skips null. Nothing here expands the app bar again.
            if (it == true) {
                collapseAppBar()
            }
        }
    }

    private fun collapseAppBar() {
        // The second argument animates the collapse.
        appbarHandoverLayout.setExpanded(false, true)
    }

    // The analytics event is whatever leadKind the view model holds.
    override val event: AnalyticsEvent
        get() = (viewModel as HandoverViewModel).leadKind

    companion object {
        private const val CAR_LEAD_ARGUMENT = "CarLeadEntity"
        private const val COMING_FROM_LIST_ARGUMENT = "comingFromList"

        @JvmStatic
        fun newInstance(carLead: BookingState, comingFromList: Boolean) = HandoverFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CAR_LEAD_ARGUMENT, carLead)
                putBoolean(COMING_FROM_LIST_ARGUMENT, comingFromList)
            }
        }
    }

    // Animates the size in pixels of both the price and the currency symbol with a linear
    // interpolator. The ?. calls skip a text view that can no longer be found.
    fun animatePriceText(from: Float, to: Float) {
        val valueAnimator = ValueAnimator.ofFloat(from, to)
        valueAnimator.addUpdateListener { valueAnimator ->
            txtPrice?.setTextSize(COMPLEX_UNIT_PX, valueAnimator.animatedValue as Float)
            txtCurrencySymbol?.setTextSize(COMPLEX_UNIT_PX, valueAnimator.animatedValue as Float)
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.start()
    }

    inner class PriceTitleBehaviour : AppBarLayout.ScrollingViewBehavior() {

        /**
         * Declaring the AppBarLayout a dependency makes the CoordinatorLayout call
         * onDependentViewChanged whenever the bar moves.
         */
        override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) =
                super.layoutDependsOn(parent, child, dependency) || dependency is AppBarLayout

        override fun onDependentViewChanged(parent: CoordinatorLayout,
                                            child: View,
                                            dependency: View): Boolean {
            if (dependency is AppBarLayout) {
                val offset = dependency.top
                // A negative top means the bar has scrolled up at least partly.
                val isCollapsed = offset < 0

                // Because bottom minus top is the bar's height, this holds whenever
                // totalScrollRange equals that height, whatever the offset. For example, top 0,
                // height 200 and range 200 gives 0 + 200 == 200.
                val isFullyCollapsed = dependency.top + dependency.totalScrollRange == dependency.bottom
                // the child's tag remembers which size animation has already run
                val expansionState = CoordinatorLayout.Behavior.getTag(child) as ExpansionState? ?: ExpansionState()
                val largePriceSize = dependency.resources.getDimension(R.dimen.price_currency_text_large)
                val smallPriceSize = dependency.resources.getDimension(R.dimen.price_currency_text_small)
                if (isCollapsed) {
                    // Shrinking runs once, then stays off until an enlarge clears the flag. This
                    // stops repeated scroll callbacks from restarting the animation.
                    if (!expansionState.shrinkActionTaken) {
                        parent?.let {
                            animatePriceText(largePriceSize, smallPriceSize)
                        }
                        expansionState.shrinkActionTaken = true
                        expansionState.enlargeActionTaken = false
                        // The updated state is written back to the tag so the next callback sees
                        // it.
                        CoordinatorLayout.Behavior.setTag(child, expansionState)
                    }
                } else if (isFullyCollapsed && !expansionState.enlargeActionTaken) {
                    parent?.let {
                        animatePriceText(smallPriceSize, largePriceSize)
                    }
                    expansionState.enlargeActionTaken = true
                    expansionState.shrinkActionTaken = false
                    CoordinatorLayout.Behavior.setTag(child, expansionState)
                }
            }
            // Returns true on every call, including calls that change nothing.
            return true
        }
    }

    // These flags are mutable so one instance, kept in the tag, can be flipped between callbacks.
    data class ExpansionState(var enlargeActionTaken: Boolean = false, var shrinkActionTaken: Boolean = false)
}
