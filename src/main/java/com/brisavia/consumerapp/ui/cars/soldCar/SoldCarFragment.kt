/*
 * Shows a summary of a sold car. The BookingState from the fragment arguments goes to
 * SoldCarViewModel.handleConfig, which publishes a SoldCarState on stateLiveData. The observer
 * registered in onViewCreated fills the title, type, mileage, branch name, address, logo and, when
 * present, the sold-for price. If the bundle or key is absent, handleConfig is not called and the
 * views keep their layout contents. The fragment reports SoldOverviewEvent as its analytics event.
 */
package com.brisavia.consumerapp.ui.cars.soldCar

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.Group
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.SoldOverviewEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.setTextOrHide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

class SoldCarFragment : BaseFragment<SoldCarViewModel>(), EventProvider {

    companion object Factory {
        private const val ARGUMENT_SOLD_CAR = "SoldCar"

        /**
         * Stores the BookingState as a parcelable argument, so it comes back with the fragment
         * when the framework recreates it.
         */
        @JvmStatic
        fun newInstance(carLeadEntity: BookingState): SoldCarFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENT_SOLD_CAR, carLeadEntity)
            return SoldCarFragment().apply { arguments = bundle }
        }
    }

    override fun createViewModel() = observeToolbarTitle()

    override val event: AnalyticsEvent
        get() = shouldHandleBackPress()


    /**
     * Casts the inherited viewModel to this screen's type to reach stateLiveData and handleConfig.
     * The cast throws if viewModel holds another type.
     */
    private val soldCarViewModel
        get() = viewModel as SoldCarViewModel

    protected fun observeToolbarTitle(): SoldCarViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(SoldCarViewModel::class.java)
    }

    fun shouldHandleBackPress(): SoldOverviewEvent {
        return SoldOverviewEvent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        arguments?.let { args ->
            if (args.containsKey(ARGUMENT_SOLD_CAR)) {
                // The !! throws if the key exists but holds null. handleConfig runs again on every
                // view creation and rebuilds the state from the arguments.
                val carLeadEntity: BookingState = args.getParcelable(ARGUMENT_SOLD_CAR)!!
                soldCarViewModel.handleConfig(carLeadEntity)
            }
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view and LiveData hands
        // its latest state to the observer of the next view. A null state is skipped.
        soldCarViewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            it?.data?.let { soldCarItem ->
                requireView().findViewById<TextView>(AppIds.ViewIds.txtSoldCarTitle).setTextOrHide(soldCarItem.carTitle)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtSoldCarType).setTextOrHide(soldCarItem.builtAndMainTypeText)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtSoldCarMileage).setTextOrHide(soldCarItem.mileageText)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtBranchTitle).setTextOrHide(soldCarItem.branchTitle)
                requireView().findViewById<TextView>(AppIds.ViewIds.txtBranchAddress).setTextOrHide(soldCarItem.addressText)
                // hasPrice is false when the formatted price is blank. In that case the whole
                // sold-for group is hidden instead of showing empty text.
                if (soldCarItem.hasPrice) {
                    showSoldFor(soldCarItem.priceText)
                } else {
                    hideSoldForGroup()
                }

                requireView().findViewById<ImageView>(AppIds.ViewIds.logo).loadImageWithDiskCache(soldCarItem.imageUrl)
            }
        })
    }

    /**
     * The price text is set directly rather than through setTextOrHide, so its visibility depends
     * only on the group.
     */
    private fun showSoldFor(soldForText: String) {
        requireView().findViewById<Group>(AppIds.ViewIds.groupSoldFor).show()
        requireView().findViewById<TextView>(AppIds.ViewIds.txtSoldFor).let {
            it.text = soldForText
        }
    }

    private fun hideSoldForGroup() {
        requireView().findViewById<Group>(AppIds.ViewIds.groupSoldFor).hide()
    }

    override val layoutId = R.layout.fragment_sold_car
}
