/*
 * Creates the NetworkConnectivity monitor by passing an Android ConnectivityManager to
 * NetworkModule.provideNetworkConnectivity. AuthInterceptorFactory and OkHttpClientFactory request
 * this same type through their connectivity providers.
 */
package com.brisavia.consumerapp.di.modules;

import android.net.ConnectivityManager;

import com.brisavia.consumerapp.util.network.NetworkConnectivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkMonitorFactory implements Factory<NetworkConnectivity> {
    private final NetworkModule module;
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public NetworkMonitorFactory(
            NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override
    public NetworkConnectivity get() {
        return provide();
    }

    public NetworkConnectivity provide() {
        // The ConnectivityManager is fetched from its provider on each get(), and the module runs
        // again each time. If the module returns a null monitor, a NullPointerException with the
        // message below is thrown.
        return Preconditions.checkNotNull(
                module.provideNetworkConnectivity(connectivityManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NetworkMonitorFactory create(
            NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
        return new NetworkMonitorFactory(module, connectivityManagerProvider);
    }
}
