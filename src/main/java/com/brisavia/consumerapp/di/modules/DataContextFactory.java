/*
 * Produces a FirebaseAnalyticsTracker for Dagger: on each get() it obtains a Context from its
 * provider, hands it to AppModule.provideFirebaseAnalyticsTracker and null-checks the result. No
 * tracker is kept here, so any sharing of one instance has to come from the module or an outer
 * scope.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.data.analytics.firebase.FirebaseAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataContextFactory implements Factory<FirebaseAnalyticsTracker> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public DataContextFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalyticsTracker get() {
        return provideDataBinder();
    }

    public FirebaseAnalyticsTracker provideDataBinder() {
        // A null tracker from the module surfaces as NullPointerException.
        return Preconditions.checkNotNull(module.provideFirebaseAnalyticsTracker(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataContextFactory create(AppModule module, Provider<Context> contextProvider) {
        return new DataContextFactory(module, contextProvider);
    }
}
