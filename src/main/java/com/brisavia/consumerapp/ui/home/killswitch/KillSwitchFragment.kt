/*
 * Shows the update-required screen and sends the user to the app's store listing. A click on the
 * download button is passed to the view model, which logs the click and emits on its killSwitch
 * event. The observer registered in onActivityCreated reacts to that event and opens the store.
 * Store navigation therefore happens only in the observer, not in the click handler.
 */
package com.brisavia.consumerapp.ui.home.killswitch

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.KillSwitch
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.ui.base.BaseFragment
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_kill_switch.*

/**
 * Kill Switch Screen. Sends the user to the app's store page to update.
 */

class KillSwitchFragment : BaseFragment<KillSwitchViewModel>(), EventProvider {
    override fun createViewModel(): KillSwitchViewModel {
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes.
        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(KillSwitchViewModel::class.java)
        return viewModel
    }

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_kill_switch

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click only notifies the view model; navigation waits for the observed event.
        downloadFromMarket
            .setOnClickListener {
                viewModel.triggerKillSwitch()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The Boolean payload is ignored, so any emitted value opens the store.
        viewModel.killSwitch.observe(this, Observer<Boolean> {
            openAppInMarket()
        })
    }

    private fun openAppInMarket() {
        // If the fragment is detached and activity is null, nothing is opened.
        activity?.let {
            try {
                // The host app's package name selects its store listing, so no id is hard-coded.
                val marketUri = Uri.parse("market://details?id=" + it.packageName)
                startActivity(Intent(Intent.ACTION_VIEW, marketUri))
            } catch (e: ActivityNotFoundException) {
                //This is done when the user doesn't have Google Play installed in his phone,
                //and it opens it in a browser
                val app = Uri.parse("https://play.google.com/store/apps/details?id="
                        + it.packageName)
                // This is the web fallback for the same listing, used when no app handles the
                // market scheme.
                startActivity(Intent(Intent.ACTION_VIEW, app))
            }
        }
    }

    override val event: KillSwitch
        get() = KillSwitch
}
