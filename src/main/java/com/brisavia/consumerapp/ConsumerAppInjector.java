/*
 * Assigns dependencies directly onto fields of a ConsumerApp instance, one static method per
 * field, which requires those fields to be visible within the package. Each method overwrites its
 * field with the argument as given and returns nothing.
 */
package com.brisavia.consumerapp;

import android.app.Activity;

import com.brisavia.consumerapp.countries.ConfigurationInteractor;
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker;
import com.brisavia.consumerapp.domain.config.Config;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crash.CrashReporter;
import io.reactivex.subjects.PublishSubject;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.android.DispatchingAndroidInjector;

public final class ConsumerAppInjector {

    /**
     * Stores the activity injector in dispatchingActivityInjector.
     */
    public static void injectActivityInjector(ConsumerApp instance,
                                              DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    /**
     * Writes the subject to configChangesSubject.
     */
    public static void injectCache(ConsumerApp instance,
                                   PublishSubject<Config> cache) {
        instance.configChangesSubject = cache;
    }

    /**
     * Writes the interactor to getConfigurationUseCase.
     */
    public static void injectSessionStore(ConsumerApp instance, ConfigurationInteractor getConfigUseCase) {
        instance.getConfigurationUseCase = getConfigUseCase;
    }
    /**
     * Writes the RxTransformer to rxTransformer.
     */
    public static void injectPreferences(ConsumerApp instance, RxTransformer rxTransformer) {
        instance.rxTransformer = rxTransformer;
    }
    /**
     * The CrashReporter goes into fabricReporter.
     */
    public static void injectCrashReporter(ConsumerApp instance, CrashReporter fabricReporter) {
        instance.fabricReporter = fabricReporter;
    }

    /**
     * Writes to the underscore-prefixed _translationManager field.
     */
    public static void injectTranslationManager(ConsumerApp instance, TranslationManager translationManager) {
        instance._translationManager = translationManager;
    }
    public static void injectAdjustTracker(ConsumerApp instance, AdjustTracker adjustTracker) {
        instance.adjustTracker = adjustTracker;
    }
    public static void injectAnalytics(ConsumerApp instance, AnalyticsManager analyticsSender) {
        instance.analyticsSender = analyticsSender;
    }
}
