/*
 * Builds an OkHttpClient with NetworkModule.buildBasicOkHttpClient from a client builder and an
 * interceptor. It has the same inputs as AuthenticatedClientFactory but calls a different module
 * method. Which client a consumer gets therefore depends on which of the two factories the
 * component binds for it.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class LoggingClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * The builder provider is asked first and the interceptor provider second, in the order of the
     * module call's arguments.
     */
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final Provider<okhttp3.Interceptor> interceptorProvider;

    public LoggingClientFactory(
            NetworkModule module,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<okhttp3.Interceptor> interceptorProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provide();
    }

    public OkHttpClient provide() {
        // Repeats the module call on every get(). If the module returns a null client, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.buildBasicOkHttpClient(builderProvider.get(), interceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoggingClientFactory create(
            NetworkModule module,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<okhttp3.Interceptor> interceptorProvider) {
        return new LoggingClientFactory(module, builderProvider, interceptorProvider);
    }

    /** Proxies {@link NetworkModule#buildBasicOkHttpClient}. */
    public static OkHttpClient provideFromModule(
            NetworkModule module,
            OkHttpClient.Builder builder,
            okhttp3.Interceptor interceptor) {
        // Makes the same call and null check as provide(), for callers that already hold the
        // builder and interceptor.
        return Preconditions.checkNotNull(
                module.buildBasicOkHttpClient(builder, interceptor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
