/*
 * Application entry point that builds the Dagger component, injects its own fields from it and
 * then starts app-wide services in a fixed order. onCreate stores the application context for
 * global use, enables crash collection, loads translations, initialises the attribution tracker,
 * registers activity lifecycle callbacks and tracks an app-start event. The same component
 * supplies activity injection, and the injected translation manager backs the TranslationsProvider
 * contract.
 */
package com.brisavia.consumerapp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.brisavia.consumerapp.countries.ConfigurationInteractor
import com.brisavia.consumerapp.data.analytics.events.AppstartEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustLifecycleCallbacks
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker
import com.brisavia.consumerapp.di.component.AppComponentImpl
import com.brisavia.consumerapp.di.component.AppComponent
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.ui.views.widgets.TranslationsProvider
import com.brisavia.consumerapp.util.ConfigLifecycleObserver
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.crash.CrashReporter
import com.brisavia.consumerapp.util.translation.TranslationManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class ConsumerApp : Application(), TranslationsProvider, HasActivityInjector {

    private val adjustLifecycleCallbacks: AdjustLifecycleCallbacks by lazy { AdjustLifecycleCallbacks() }
    /**
     * The component is built lazily, on first access, which is normally when onCreate calls
     * injectMembers.
     */
    val consumerAppComponent: AppComponent by lazy { AppComponentImpl.builder().application(this).build() }
    @Inject lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var configChangesSubject: PublishSubject<Config>
    @Inject lateinit var getConfigurationUseCase: ConfigurationInteractor
    @Inject lateinit var rxTransformer: RxTransformer
    @Inject lateinit var fabricReporter: CrashReporter
    @Inject lateinit var _translationManager: TranslationManager

    @Inject lateinit var adjustTracker: AdjustTracker

    @Inject lateinit var analyticsSender: AnalyticsManager

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reached during injection or startup can read appContext from the
        // companion.
        appContext = applicationContext
        // This must run before the lines below, because they use lateinit fields that are not
        // initialised until injection fills them.
        injectMembers()
        fabricReporter.setCollectionEnabled(true)
        _translationManager.loadTranslations()
        adjustTracker.initialize()
        registerActivityLifecycleCallbacks(adjustLifecycleCallbacks)
        // Registered after injection, because the observer is built from injected objects.
        registerActivityLifecycleCallbacks(ConfigLifecycleObserver(configChangesSubject, getConfigurationUseCase, rxTransformer))

        // Sent after the tracker has been initialised and the callbacks have been registered.
        analyticsSender.track(AppstartEvent)
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return dispatchingActivityInjector
    }

    private fun injectMembers() {
        consumerAppComponent.inject(this)
    }

    override val translations: TranslationManager
        get() = _translationManager

    companion object {
        lateinit var appContext: Context
        const val USER_SESSION_EXPIRED = "userSessionExpired"
    }

}
