/*
 * Supplies an OkHttp interceptor by passing a NetworkConnectivity monitor and a CrashReporter to
 * NetworkModule.provideApiKeyInterceptor. The injection graph calls get(), which pulls one
 * instance from each provider, connectivity first, and hands both to the module. The static
 * provideFromModule takes values that are already resolved, for callers that hold them.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.network.NetworkConnectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthInterceptorFactory implements Factory<okhttp3.Interceptor> {

    private final NetworkModule module;

    private final Provider<NetworkConnectivity> connectivityProvider;

    private final Provider<CrashReporter> crashReporterProvider;

    public AuthInterceptorFactory(
            NetworkModule module,
            Provider<NetworkConnectivity> connectivityProvider,
            Provider<CrashReporter> crashReporterProvider) {
        this.module = module;
        this.connectivityProvider = connectivityProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public okhttp3.Interceptor get() {
        return provide();
    }

    /**
     * Nothing is cached here. Each call asks both providers again and runs the module method
     * again, so every call can yield a new interceptor unless the module returns a shared one.
     */
    public okhttp3.Interceptor provide() {
        // If the module returns null, a NullPointerException with the message below is thrown, so
        // null never enters the graph.
        return Preconditions.checkNotNull(
                module.provideApiKeyInterceptor(
                        connectivityProvider.get(), crashReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AuthInterceptorFactory create(
            NetworkModule module,
            Provider<NetworkConnectivity> connectivityProvider,
            Provider<CrashReporter> crashReporterProvider) {
        return new AuthInterceptorFactory(module, connectivityProvider, crashReporterProvider);
    }

    /** Proxies {@link NetworkModule#provideApiKeyInterceptor}. */
    public static okhttp3.Interceptor provideFromModule(
            NetworkModule module, NetworkConnectivity connectivity, CrashReporter reporter) {
        return Preconditions.checkNotNull(
                module.provideApiKeyInterceptor(connectivity, reporter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
