/*
 * Builds a Retrofit instance from a Retrofit.Builder with NetworkModule.providePrimaryApiRetrofit.
 * It has the same input as RetrofitClientFactory and RetrofitServiceFactory, and only the module
 * method differs.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public RetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public Retrofit get() {
        return provide();
    }

    public Retrofit provide() {
        // The builder is fetched anew on each get(). If the module returns a null Retrofit, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.providePrimaryApiRetrofit(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitFactory create(
            NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        return new RetrofitFactory(module, builderProvider);
    }
}
