/*
 * Gets a Retrofit instance by passing a Retrofit.Builder from its provider to the module's
 * provideGoogleMapsRetrofit method. Apart from the module method it calls, it works exactly like
 * RetrofitFactory.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<Retrofit> {

    private final NetworkModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public RetrofitServiceFactory(
            NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public Retrofit get() {
        return provide();
    }

    public Retrofit provide() {
        // Each get() asks for the builder and calls the module again. If the module returns null,
        // a NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideGoogleMapsRetrofit(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitServiceFactory create(
            NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        return new RetrofitServiceFactory(module, builderProvider);
    }
}
