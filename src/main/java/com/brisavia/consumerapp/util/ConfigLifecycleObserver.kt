/*
 * Forwards activity pause and resume to the Adjust SDK and refetches configuration when an
 * activity starts while no other activity is started. A counter of activities that have started
 * but not stopped decides whether the starting activity is the first visible one. If that activity
 * is a BaseActivity reporting loading, configuration is fetched on the IO scheduler and the result
 * is pushed into the injected subject. Fetch errors are ignored.
 */
package com.brisavia.consumerapp.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.ui.base.BaseActivity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class ConfigLifecycleObserver(
  private val configChangesSubject: io.reactivex.subjects.PublishSubject<Config>,
  private val getConfigurationDataUseCase: ConfigurationInteractor,
  private val rxTransformer: RxTransformer
) : Application.ActivityLifecycleCallbacks {

  /**
   * Goes up on every start and down on every stop, so it is 0 only when no activity is started;
   * e.g. A starts (1), B starts (2), A stops (1).
   */
  private var startedCount = 0
  private lateinit var disposable: Disposable

  override fun onActivityPaused(activity: Activity) = Adjust.onPause()

  override fun onActivityResumed(activity: Activity) = Adjust.onResume()

  override fun onActivityStarted(activity: Activity) {
    // Any earlier fetch is cancelled on each start, even when no new fetch follows.
    if (::disposable.isInitialized) {
      disposable.dispose()
    }
    if (activity is BaseActivity<*>) {
      // Configuration is refetched only when the first activity starts
      if (activity.isLoading() && startedCount == 0) {
        disposable = getConfigurationDataUseCase
          .fetchConfiguration()
          .compose(rxTransformer.singleOnIo())
          .subscribeBy(
            onError = {},
            onSuccess = { config ->
              configChangesSubject.onNext(config)
            }
          )
      }
    }
    // Incremented after the check, so the first activity still sees 0.
    startedCount++
  }

  override fun onActivityStopped(activity: Activity) {
    startedCount--
  }

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

  override fun onActivityDestroyed(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }
}
