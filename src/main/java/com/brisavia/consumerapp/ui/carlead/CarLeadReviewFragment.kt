/*
 * Shows a review screen for a car lead passed in the fragment arguments, with a car title, a price
 * area, an HTML page in a WebView and a button that opens a booking page in the browser. On view
 * creation it starts a load on the shared view model and binds the lead and user flow to it. It
 * then observes three LiveData streams: one fills the price area, one drives the WebView, button
 * and error panel, and one collapses the app bar. Nothing is loaded or observed when the lead
 * argument is missing.
 */
package com.brisavia.consumerapp.ui.carlead

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.view.View
import android.webkit.WebView
import com.brisavia.consumerapp.R
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.LeadOverviewBooking
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.carlead.model.CarLeadOnlineReviewViewModel
import com.brisavia.consumerapp.ui.carlead.model.LoadState
import com.brisavia.consumerapp.ui.carlead.model.ReviewPrice
import com.brisavia.consumerapp.ui.carlead.model.ReviewPriceData
import com.brisavia.consumerapp.ui.views.blurred.BlurredPriceImageView
import com.brisavia.consumerapp.ui.views.progress.ProgressButton
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.ErrorStates
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

class CarLeadReviewFragment : BaseFragment<CarLeadOnlineReviewViewModel>(), EventProvider {

    /**
     * Gets the view model from the fragment-scoped provider through observeToolbarTitle, so
     * repeated calls return the same instance.
     */
    override fun createViewModel(): CarLeadOnlineReviewViewModel = observeToolbarTitle()

    override val layoutId: Int get() = es.compramostucoche.androidapp.R.layout.car_lead_online_review_fragment

    /**
     * Resolves to LeadOverviewBooking on every read, through shouldHandleBackPress.
     */
    override val event: AnalyticsEvent
        get() = shouldHandleBackPress()

    companion object {
        // Callers must put "CarLeadEntity", "UserFlow" and "comingFromList" in the bundle, because
        // onViewCreated reads those keys.
        @JvmStatic
        fun newInstance(bundle: Bundle): CarLeadReviewFragment {
            return CarLeadReviewFragment().apply {
                arguments = bundle
            }
        }
    }

    protected fun observeToolbarTitle(): CarLeadOnlineReviewViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(CarLeadOnlineReviewViewModel::class.java)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // A missing lead leaves the screen unpopulated, and userFlow may be null because it is
        // passed on as nullable.
        val carLead = arguments?.getParcelable<BookingState>("CarLeadEntity")
        val userFlow = arguments?.getParcelable<UserFlow>("UserFlow")
        // This throws only when the fragment has no arguments at all. A bundle without the key
        // yields false.
        val comingFromList = arguments?.getBoolean("comingFromList")
            ?: throw IllegalArgumentException("Need to set this value or we're doomed")


        if(carLead != null) {
            // The button stays in progress and disabled until eventData emits, and only the Loaded
            // state enables it.
            requireView().findViewById<ProgressButton>(R.id.startEvaButton).showProgress()
            requireView().findViewById<ProgressButton>(R.id.startEvaButton).disable()
            viewModel.loadReviewPage()
            viewModel.bind(carLead, userFlow)

            // Null emissions are ignored. Otherwise the title and currency key are set first, then
            // exactly one of three price presentations is chosen by the ReviewPrice subtype.
            viewModel.reviewData.observe(this, Observer<ReviewPriceData> {
                it?.let { reviewPriceData ->
                    requireView().findViewById<CustomTextView>(R.id.txtCarTitle).text =
                            reviewPriceData.carName

                    requireView().findViewById<CustomTextView>(R.id.txtCurrencySymbol).translationKey =
                            reviewPriceData.currencyKey

                    when (reviewPriceData.reviewPrice) {
                        is ReviewPrice.ErrorPrice -> {
                            showEmailHint(reviewPriceData.reviewPrice.errorMessage)
                        }
                        is ReviewPrice.PriceValue -> {
                            showPrice(reviewPriceData.reviewPrice.price)

                        }
                        is ReviewPrice.PriceSize -> {
                            updatePriceSize(reviewPriceData.reviewPrice.size)

                        }
                    }
                }
            })
            // The error panel and its retry button may be absent from the layout, so both lookups
            // are null-safe. Retry simply reissues loadReviewPage.
            requireView().findViewById<View>(R.id.errorLayout)?.let {
                it.findViewById<CustomButton>(R.id.retryButton)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel.loadReviewPage()
                    }
                })
            }

            // Every emission first restores the button from its progress look, whatever the state.
            viewModel.eventData.observe(this, Observer<LoadState> {
                requireView().findViewById<ProgressButton>(R.id.startEvaButton).showButton()
                when (it) {
                    is LoadState.Loaded -> {
                        requireView().findViewById<ProgressButton>(R.id.startEvaButton).enable()

                        // Before KitKat the HTML goes through loadData. Later versions use
                        // loadDataWithBaseURL with a null base and no history URL.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                            requireView().findViewById<WebView>(R.id.webView).loadData(it.data, "text/html; charset=utf-8", "UTF-8");
                        } else {
                            requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, it.data, "text/html; charset=utf-8", "UTF-8", null);
                        }
                        // A successful load hides any error panel left from an earlier failed
                        // attempt.
                        requireView().findViewById<View>(R.id.errorLayout)?.hide()
                    }

                    LoadState.Loading -> {
                        showErrorLayout(true)
                    }

                    LoadState.Idle -> {
                        showErrorLayout()
                    }
                    else -> Unit
                }
            })

            // The listener holds the lead, this fragment and the user flow, and reads portalUrl
            // from the view model only when clicked.
            requireView().findViewById<ProgressButton>(R.id.startEvaButton).setOnClickListener(
                    BookingClickListener(carLead, this, userFlow)
            )
            // Registered last, after the content observers, and only when a lead is present.
            observeCloseEvent()
        }
    }

    /**
     * Shows the error panel and picks the connection or general error texts from ErrorStates by
     * the flag. The retry label key is the same in both cases.
     */
    private fun showErrorLayout(isInternetError: Boolean = false) {
        requireView().findViewById<View>(R.id.errorLayout)?.show()
        if (isInternetError) {
            requireView().findViewById<View>(R.id.errorLayout)?.let {
                it.findViewById<CustomTextView>(R.id.errorMessage)?.translationKey = ErrorStates.connectionError.errorTitle
            }
            requireView().findViewById<View>(R.id.errorLayout)?.let {
                it.findViewById<CustomTextView>(R.id.errorInstruction)?.translationKey = ErrorStates.connectionError.errorSubtitle
            }

        } else {
            requireView().findViewById<View>(R.id.errorLayout)?.let {
                it.findViewById<CustomTextView>(R.id.errorMessage)?.translationKey = ErrorStates.generalError.errorTitle
            }
            requireView().findViewById<View>(R.id.errorLayout)?.let {
                it.findViewById<CustomTextView>(R.id.errorInstruction)?.translationKey = ErrorStates.generalError.errorSubtitle
            }

        }
        requireView().findViewById<View>(R.id.errorLayout)?.let {
            it.findViewById<CustomButton>(R.id.retryButton)?.translationKey = "consumerapp_General_ConnectionProblem_Button"
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * Always returns the LeadOverviewBooking analytics event, and it backs the event property.
     */
    fun shouldHandleBackPress() = LeadOverviewBooking

    /**
     * Only a true value collapses the app bar. False and null are ignored, so the bar is never
     * re-expanded here.
     */
    private fun observeCloseEvent() {
        viewModel.keyboardOpenedLiveData.observe(this, Observer<Boolean> {
            when (it) {
                true -> collapseAppBar()
                else -> Unit
            }
        })
    }

    /**
     * Collapses with animation, because the second argument is true.
     */
    private fun collapseAppBar() {
        requireView().findViewById<AppBarLayout>(R.id.appbarReviewLayout).setExpanded(false, true)
    }

    /**
     * Hides the whole price section and shows the hint, using the given string as a translation
     * key, not as display text.
     */
    private fun showEmailHint(email: String) {
        requireView().findViewById<ConstraintLayout>(R.id.priceSectionLayout).hide()
        requireView().findViewById<CustomTextView>(R.id.txtEmailHint).translationKey = email
        requireView().findViewById<CustomTextView>(R.id.txtEmailHint).show()
    }

    /**
     * Shows the numeric price with its currency symbol and hides the email hint. It does not touch
     * the blurred placeholder.
     */
    private fun showPrice(price: String) {
        requireView().findViewById<CustomTextView>(R.id.txtPrice).text = price
        requireView().findViewById<CustomTextView>(R.id.txtPrice).show()
        requireView().findViewById<CustomTextView>(R.id.txtCurrencySymbol).show()
        requireView().findViewById<CustomTextView>(R.id.txtEmailHint).hide()
    }

    /**
     * Shows the blurred placeholder sized by the given value in place of the real price, while the
     * currency symbol and email hint remain visible.
     */
    private fun updatePriceSize(size: Int) {
        requireView().findViewById<BlurredPriceImageView>(R.id.ivPricePlaceholder).priceSize = size
        requireView().findViewById<BlurredPriceImageView>(R.id.ivPricePlaceholder).show()
        requireView().findViewById<CustomTextView>(R.id.txtPrice).hide()
        requireView().findViewById<CustomTextView>(R.id.txtCurrencySymbol).show()
        requireView().findViewById<CustomTextView>(R.id.txtEmailHint).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Opens the booking page of the car lead in the browser
    private class BookingClickListener(private val carLead: BookingState, private val fragment: CarLeadReviewFragment, private val userFlow: UserFlow?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The URL is the portal URL followed by "booking/", the car hash and a trailing slash,
            // so portalUrl must end with "/". For example, a portalUrl of "P/" and a hash of "h"
            // give "P/booking/h/".
            fragment.startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("${fragment.viewModel.portalUrl}booking/${carLead.car.carDetail.hash}/") })

        }
    }


}
