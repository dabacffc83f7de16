/*
 * Supplies an HttpLoggingInterceptor from NetworkModule.provideHttpLoggingInterceptor. This is the
 * type that both client builder factories take as their first input.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpCacheFactory implements Factory<okhttp3.logging.HttpLoggingInterceptor> {
    private final NetworkModule module;

    public HttpCacheFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public okhttp3.logging.HttpLoggingInterceptor get() {
        return provide();
    }

    public okhttp3.logging.HttpLoggingInterceptor provide() {
        // Each get() calls the module again. If the module returns null, a NullPointerException
        // with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideHttpLoggingInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HttpCacheFactory create(NetworkModule module) {
        return new HttpCacheFactory(module);
    }
}
