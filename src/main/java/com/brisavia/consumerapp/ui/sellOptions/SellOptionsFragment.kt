/*
 * Shows the sell options layout and forwards taps on its two option rows to SellOptionsViewModel,
 * which does the analytics logging and navigation. The fragment itself holds no state beyond the
 * view model it obtains.
 */
package com.brisavia.consumerapp.ui.sellOptions

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.brisavia.consumerapp.ui.base.BaseFragment
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_sell_options.*

class SellOptionsFragment : BaseFragment<SellOptionsViewModel>() {

    // The view model comes from viewModelFactory scoped to this fragment, so the same instance
    // survives configuration changes of the fragment.
    override fun createViewModel(): SellOptionsViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(SellOptionsViewModel::class.java)

    override val layoutId: Int
        get() = R.layout.fragment_sell_options

    // Listeners are attached here, once the layout is inflated, so the synthetic
    // clOnlineEvaluation and clDirectBooking references resolve to views of layoutId.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOnlineEvaluationClick()
        setupDirectBookingClick()
    }

    private fun setupOnlineEvaluationClick() {
        clOnlineEvaluation.setOnClickListener {
            viewModel.onSellCarClicked()
        }
    }

    private fun setupDirectBookingClick() {
        clDirectBooking.setOnClickListener {
            viewModel.onDirectBookingClicked()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
