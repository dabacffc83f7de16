/*
 * Fetches the app configuration and publishes whether the app is out of date. The result is held
 * back until at least 1500 ms after the view model was created, and onCleared cancels a post still
 * waiting.
 */
package com.brisavia.consumerapp.ui.splash

import android.os.Handler
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.RxTransformer
import io.reactivex.functions.Consumer
import kotlin.math.max

class SplashViewModel(
    private val handler: Handler,
    override val rxTransformer: RxTransformer,
    getConfigurationDataUseCase: ConfigurationInteractor
) : BaseViewModel() {
    val loadingState = SingleLiveEvent<Boolean>()
    private val configurationUseCase = getConfigurationDataUseCase
    private var startTime = System.currentTimeMillis()
    private var pendingCallback: Runnable? = null

    fun loadConfiguration() {
        disposables.add(configurationUseCase.fetchConfiguration()
            .compose(rxTransformer.singleOnIo())
            .onErrorReturn { Config() }
            // Load errors are already mapped to a default Config above
            .subscribe(Consumer<Config> { handleConfig(it) }, Consumer<Throwable> { }))
    }

    private fun handleConfig(config: Config) {
        // The remaining wait is measured from startTime: a result arriving after 400 ms waits 1100
        // ms more, while one after 2000 ms gives -500, clamped to 0 below.
        val delayMillis = 1500 - (System.currentTimeMillis() - startTime)
        val callback = Runnable {
            loadingState.value = !config.isAppUpToDate
        }
        // The runnable is kept so onCleared can remove a post that is still queued, and
        // loadingState is then not set after clearing.
        pendingCallback = callback
        handler.postDelayed(
            callback,
            max(0L, delayMillis))
    }

    override fun onCleared() {
        pendingCallback?.let { handler.removeCallbacks(it) }
        pendingCallback = null
        super.onCleared()
    }
}
