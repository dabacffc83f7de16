/*
 * Turns a Retrofit.Builder into a Retrofit instance by calling
 * NetworkModule.provideSecondaryApiRetrofit. get() fetches the builder from its provider on every
 * call. provideFromModule calls the same module method with a builder the caller supplies.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitClientFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Retrofit.Builder> builderProvider;

    public RetrofitClientFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public Retrofit get() {
        return provide();
    }

    public Retrofit provide() {
        // The builder is requested on every call and passed straight to the module. If the module
        // returns a null Retrofit, a NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideSecondaryApiRetrofit(builderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitClientFactory create(
            NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
        return new RetrofitClientFactory(module, builderProvider);
    }

    /** Proxies {@link NetworkModule#provideRetrofit}. */

    public static Retrofit provideFromModule(NetworkModule module, Retrofit.Builder builder) {
        // Applies the same null check as provide().
        return Preconditions.checkNotNull(
                module.provideSecondaryApiRetrofit(builder),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
