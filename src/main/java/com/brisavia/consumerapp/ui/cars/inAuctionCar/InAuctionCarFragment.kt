/*
 * Displays one car that is in auction. The BookingState from the arguments bundle goes to
 * InAuctionCarViewModel, and its uiState then fills the title, type, mileage, auction-end and logo
 * views. The observer is registered before handleConfig runs. The fragment reports InAuctionScreen
 * as its analytics event.
 */
package com.brisavia.consumerapp.ui.cars.inAuctionCar

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.data.analytics.events.InAuctionScreen
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.setTextOrHide
import es.compramostucoche.androidapp.R

class InAuctionCarFragment : BaseFragment<InAuctionCarViewModel>(), EventProvider {

    override val event: InAuctionScreen
        get() = InAuctionScreen

    override fun createViewModel() = ViewModelProviders
        .of(this, viewModelFactory)
        .get(InAuctionCarViewModel::class.java)

    override val layoutId = R.layout.fragment_in_auction_car

    /**
     * Null arguments or a missing "InAuctionCar" key both throw IllegalStateException, and the !!
     * throws if the key holds null, so the fragment only works when it is created through
     * newInstance.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observeViewModel()
        arguments?.let {
            if (!it.containsKey("InAuctionCar")) {
                throw IllegalStateException("Bundle argument InAuctionCar not supplied")
            }
            (viewModel as InAuctionCarViewModel)
                .handleConfig(it.getParcelable("InAuctionCar")!!)
        } ?: throw IllegalStateException("Bundle argument InAuctionCar not supplied")
    }

    /**
     * Runs on each uiState change while the view lifecycle is active, and a null state leaves the
     * views untouched. The view!! calls rely on the observer being bound to viewLifecycleOwner, so
     * the view exists whenever it fires.
     */
    private fun observeViewModel() {
        (viewModel as InAuctionCarViewModel).uiState.observe(viewLifecycleOwner, Observer<InAuctionCarState> { state ->
            state
                ?.item
                ?.let { item ->
                    view!!
                        .findViewById<TextView>(ViewIds.txtInAuctionCarTitle)
                        .setTextOrHide(item.carTitle)

                    view!!
                        .findViewById<TextView>(ViewIds.txtInAuctionCarType)
                        .setTextOrHide(item.builtAndMainTypeText)

                    view!!
                        .findViewById<TextView>(ViewIds.txtInAuctionCarMileage)
                        .setTextOrHide(item.mileageText)

                    view!!
                        .findViewById<CustomTextView>(ViewIds.txtAuctionEnds)
                        .setTextOrHide(item.auctionEndsOnText)

                    view!!
                        .findViewById<ImageView>(ViewIds.inAuctionCarLogo)
                        .loadImageWithDiskCache(item.imageUrl)
                }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(carLeadEntity: BookingState): InAuctionCarFragment {
            val bundle = Bundle()
            bundle.putParcelable("InAuctionCar", carLeadEntity)
            val fragment = InAuctionCarFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
