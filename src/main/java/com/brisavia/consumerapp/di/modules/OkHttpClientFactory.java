/*
 * Supplies an OkHttp interceptor from NetworkModule.provideNetworkCheckInterceptor, given a
 * NetworkConnectivity monitor and a CrashReporter. It takes the same inputs as
 * AuthInterceptorFactory but calls a different module method, so the two yield separate
 * interceptors of one type. get() pulls both inputs on every call, and provideFromModule works
 * from values already in hand.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.network.NetworkConnectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<okhttp3.Interceptor> {
    private final NetworkModule module;
    private final Provider<NetworkConnectivity> connectivityProvider;
    private final Provider<CrashReporter> crashReporterProvider;

    /**
     * Stores the providers only, so neither dependency is created until get() or provide() runs.
     */
    public OkHttpClientFactory(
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

    public okhttp3.Interceptor provide() {
        // Connectivity is requested before the crash reporter, matching the argument order. If the
        // module returns a null interceptor, a NullPointerException with the message below is
        // thrown.
        return Preconditions.checkNotNull(
                module.provideNetworkCheckInterceptor(
                        connectivityProvider.get(), crashReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpClientFactory create(
            NetworkModule module,
            Provider<NetworkConnectivity> connectivityProvider,
            Provider<CrashReporter> crashReporterProvider) {
        return new OkHttpClientFactory(module, connectivityProvider, crashReporterProvider);
    }

    /** Proxies {@link NetworkModule#provideNetworkCheckInterceptor}. */
    public static okhttp3.Interceptor provideFromModule(
            NetworkModule module,
            NetworkConnectivity connectivity,
            CrashReporter crashReporter) {
        // Makes the same module call and null check as provide(), without going through providers.
        return Preconditions.checkNotNull(
                module.provideNetworkCheckInterceptor(connectivity, crashReporter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
