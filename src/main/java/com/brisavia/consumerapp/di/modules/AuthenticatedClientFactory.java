/*
 * Produces an OkHttpClient by handing a client builder and an interceptor to
 * NetworkModule.buildOkHttpClient. get() and provide() fetch both inputs from their providers on
 * every call, builder first, so repeated calls build the client again. provideFromModule does the
 * same with inputs the caller supplies.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class AuthenticatedClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * This class does not choose among the builder factories and interceptor factories in this
     * package. The builder and interceptor that arrive depend only on what the component wires
     * into these providers.
     */
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final Provider<okhttp3.Interceptor> interceptorProvider;

    public AuthenticatedClientFactory(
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
        // If buildOkHttpClient returns null, a NullPointerException with the message below is
        // thrown.
        return Preconditions.checkNotNull(
                module.buildOkHttpClient(builderProvider.get(), interceptorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AuthenticatedClientFactory create(
            NetworkModule module,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<okhttp3.Interceptor> interceptorProvider) {
        return new AuthenticatedClientFactory(module, builderProvider, interceptorProvider);
    }

    /** Proxies {@link NetworkModule#buildOkHttpClient}. */
    public static OkHttpClient provideFromModule(
            NetworkModule module,
            OkHttpClient.Builder builder,
            okhttp3.Interceptor interceptor) {
        return Preconditions.checkNotNull(
                module.buildOkHttpClient(builder, interceptor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
