/*
 * Shows a summary of a car that got no offer. The BookingState from the fragment arguments goes to
 * NoOfferCarViewModel.handleConfig, which publishes a NoOfferCarState on stateLiveData. The
 * observer registered just before that call then writes the title, type, mileage and logo into the
 * layout's views. A missing bundle or key makes onViewCreated throw IllegalStateException. The
 * fragment reports NoOfferScreenEvent as its analytics event.
 */
package com.brisavia.consumerapp.ui.cars.noOffer

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.NoOfferScreenEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.setTextOrHide
import es.compramostucoche.androidapp.R

class NoOfferCarFragment : BaseFragment<NoOfferCarViewModel>(), EventProvider {

    companion object Factory {
        private const val ARGUMENT_NO_OFFER = "NoOffer"

        /**
         * Stores the BookingState as a parcelable argument, so it comes back with the fragment
         * when the framework recreates it. Open the screen through this method, because
         * onViewCreated throws when the argument is absent.
         */
        @JvmStatic
        fun newInstance(carLeadEntity: BookingState): NoOfferCarFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENT_NO_OFFER, carLeadEntity)
            return NoOfferCarFragment().apply { arguments = bundle }
        }
    }

    override fun createViewModel() = observeToolbarTitle()

    override val event: AnalyticsEvent
        get() = shouldHandleBackPress()


    /**
     * Casts the inherited viewModel to this screen's type so that stateLiveData and handleConfig
     * can be reached. The cast throws if viewModel holds another type.
     */
    private val noOfferCarViewModel
        get() = viewModel as NoOfferCarViewModel

    protected fun observeToolbarTitle(): NoOfferCarViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(NoOfferCarViewModel::class.java)
    }


    fun shouldHandleBackPress(): NoOfferScreenEvent {
        return NoOfferScreenEvent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        arguments?.let { args ->
            if (args.containsKey(ARGUMENT_NO_OFFER)) {
                // The !! throws if the key exists but holds null. handleConfig runs on every view
                // creation, so the state is rebuilt from the arguments each time.
                val carLeadEntity: BookingState = args.getParcelable(ARGUMENT_NO_OFFER)!!
                noOfferCarViewModel.handleConfig(carLeadEntity)
            } else {
                throw IllegalStateException("Bundle argument $ARGUMENT_NO_OFFER not supplied")
            }
        } ?: throw IllegalStateException("Bundle argument $ARGUMENT_NO_OFFER not supplied")

    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and a fresh one is
        // added for the next view. LiveData hands the latest state to it once the view is active,
        // and a null state is skipped.
        noOfferCarViewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            it?.data?.let { noOfferCarItem ->
                requireView().findViewById<TextView>(AppIds.ViewIds.txtNoOfferCarTitle).setTextOrHide(noOfferCarItem.carTitle)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtNoOfferCarType).setTextOrHide(noOfferCarItem.builtAndMainTypeText)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtNoOfferCarMileage).setTextOrHide(noOfferCarItem.mileageText)
                requireView().findViewById<ImageView>(AppIds.ViewIds.ivNoOfferCarLogo).loadImageWithDiskCache(noOfferCarItem.imageUrl)
            }
        })
    }

    override val layoutId = R.layout.fragment_no_offer
}
