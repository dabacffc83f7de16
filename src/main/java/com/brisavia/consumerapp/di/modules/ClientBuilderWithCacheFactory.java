/*
 * Obtains an OkHttpClient.Builder from NetworkModule.provideOkHttpClientBuilder, passing a logging
 * interceptor, a timeout and a retry count taken from providers. It has the same inputs as
 * ClientBuilderFactory but calls a different module method. Which builder a client gets therefore
 * depends on which factory the component binds.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** A {@link Factory} implementation for {@link NetworkModule#provideOkHttpClientBuilder}.*/
public final class ClientBuilderWithCacheFactory implements Factory<OkHttpClient.Builder> {

    private final NetworkModule module;

    private final Provider<okhttp3.logging.HttpLoggingInterceptor> cacheProvider;

    /**
     * Both Long providers share one type, so only their position in the call tells them apart.
     * Keep that position matching the module method's parameter order.
     */
    private final Provider<Long> timeoutProvider;

    private final Provider<Long> retryCountProvider;

    public ClientBuilderWithCacheFactory(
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
        // Every call reads all three providers again and calls the module method again. A null
        // builder throws a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideOkHttpClientBuilder(
                        cacheProvider.get(), timeoutProvider.get(), retryCountProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ClientBuilderWithCacheFactory create(
            NetworkModule module,
            Provider<okhttp3.logging.HttpLoggingInterceptor> cacheProvider,
            Provider<Long> timeoutProvider,
            Provider<Long> retryCountProvider) {
        return new ClientBuilderWithCacheFactory(
                module, cacheProvider, timeoutProvider, retryCountProvider);
    }
}
