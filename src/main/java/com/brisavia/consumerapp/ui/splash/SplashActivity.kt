/*
 * Shows the splash layout while SplashViewModel loads the configuration, then starts MainActivity
 * with whether the app needs an update and closes itself.
 */
package com.brisavia.consumerapp.ui.splash

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.brisavia.consumerapp.data.analytics.events.SplashEvent
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.home.MainActivity
import es.compramostucoche.androidapp.R

class SplashActivity : BaseActivity<SplashViewModel>() {

    override val screenEvent: SplashEvent
        get() = SplashEvent

    override fun createViewModel(): SplashViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel::class.java)

    override val layoutId: Int
        get() = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before loadConfiguration runs so the single delivery from
        // SingleLiveEvent is not missed; a null value starts nothing.
        viewModel.loadingState.observe(this, Observer {
            it?.let {
                MainActivity.launcher.start(this, it)
                // Finishing removes the splash from the back stack, so going back from
                // MainActivity does not return here.
                finish()
            }
        })
        viewModel.loadConfiguration()
    }
}
