/*
 * Provides a GoogleApiClient.Builder rather than a built client, by passing a Context from its
 * provider to LocaleModule.provideGoogleApiClientBuilder. Callers call build() on the builder
 * themselves to obtain a client.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoogleApiClientFactory implements Factory<GoogleApiClient.Builder> {

    private final LocaleModule utilModule;

    private final Provider<Context> contextProvider;

    public GoogleApiClientFactory(LocaleModule utilModule, Provider<Context> contextProvider) {
        this.utilModule = utilModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public GoogleApiClient.Builder get() {
        return provideGoogleApiClient();
    }

    public GoogleApiClient.Builder provideGoogleApiClient() {
        // The Context is looked up on every get(); a null builder from the module raises
        // NullPointerException.
        return Preconditions.checkNotNull(utilModule.provideGoogleApiClientBuilder(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GoogleApiClientFactory create(LocaleModule utilModule, Provider<Context> contextProvider) {
        return new GoogleApiClientFactory(utilModule, contextProvider);
    }
}
