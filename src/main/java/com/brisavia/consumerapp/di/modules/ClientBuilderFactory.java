/*
 * Hands a logging interceptor and two Long values to NetworkModule.provideBasicOkHttpClientBuilder
 * to get an OkHttpClient.Builder. Each get() fetches all three inputs again and calls the module
 * again, so callers receive a builder per call unless the module returns a shared one.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** A {@link Factory} implementation for {@link NetworkModule#provideBasicOkHttpClientBuilder}. */
public final class ClientBuilderFactory implements Factory<OkHttpClient.Builder> {

    private final NetworkModule module;

    /**
     * Supplies the HttpLoggingInterceptor that is passed as the module method's first argument.
     */
    private final Provider<okhttp3.logging.HttpLoggingInterceptor> cacheProvider;

    /**
     * The timeout and the retry count reach the module by position, so the two Long providers
     * could be swapped without a compile error. Keep their order matching the module method.
     */
    private final Provider<Long> timeoutProvider;

    private final Provider<Long> retryCountProvider;

    public ClientBuilderFactory(
            NetworkModule module,
            Provider<okhttp3.logging.HttpLoggingInterceptor> cacheProvider,
            Provider<Long> timeoutProvider,
            Provider<Long> retryCountProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.timeoutProvider = timeoutProvider;
        this.retryCountProvider = retryCountProvider;
    }

    @Override
    public OkHttpClient.Builder get() {
        return provide();
    }

    public OkHttpClient.Builder provide() {
        // The three providers are asked in the order written. If the module returns a null
        // builder, a NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideBasicOkHttpClientBuilder(
                        cacheProvider.get(), timeoutProvider.get(), retryCountProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientBuilderFactory create(
            NetworkModule module,
            Provider<okhttp3.logging.HttpLoggingInterceptor> cacheProvider,
            Provider<Long> timeoutProvider,
            Provider<Long> retryCountProvider) {
        return new ClientBuilderFactory(module, cacheProvider, timeoutProvider, retryCountProvider);
    }
}
