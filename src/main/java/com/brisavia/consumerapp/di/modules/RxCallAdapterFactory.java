/*
 * Supplies the RxJava2CallAdapterFactory that the Retrofit builder factories take as their second
 * input, created by NetworkModule.provideRxJava2CallAdapterFactory with no arguments. provide()
 * and the static provideFromModule make the same call.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxCallAdapterFactory implements Factory<RxJava2CallAdapterFactory> {
    private final NetworkModule module;

    public RxCallAdapterFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public RxJava2CallAdapterFactory get() {
        return provide();
    }

    public RxJava2CallAdapterFactory provide() {
        // The module runs on every get(), so nothing here keeps a single adapter factory. If the
        // module returns null, a NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideRxJava2CallAdapterFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RxCallAdapterFactory create(NetworkModule module) {
        return new RxCallAdapterFactory(module);
    }

    public static RxJava2CallAdapterFactory provideFromModule(NetworkModule module) {
        return Preconditions.checkNotNull(
                module.provideRxJava2CallAdapterFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
