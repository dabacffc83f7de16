/*
 * Makes a Retrofit.Builder by giving NetworkModule.provideMapsRetrofitBuilder an OkHttpClient, an
 * RxJava2 call adapter factory and a Gson converter factory. Every get() asks the three providers
 * in that order and calls the module again, so a fresh builder can result each time. Its output
 * type matches what the Retrofit factories in this package take through their builder providers.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * A {@link Factory} implementation for {@link NetworkModule#provideMapsRetrofitBuilder}.
 */
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
    private final NetworkModule module;

    /**
     * The component's wiring chooses this client, and likewise the adapter factory and converter
     * factory; this class does not.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

    public RetrofitBuilderFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public Retrofit.Builder get() {
        return provide();
    }

    public Retrofit.Builder provide() {
        // If the module returns a null builder, a NullPointerException with the message below is
        // thrown.
        return Preconditions.checkNotNull(
                module.provideMapsRetrofitBuilder(okHttpClientProvider.get(), callAdapterFactoryProvider.get(), converterFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitBuilderFactory create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider, Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
        return new RetrofitBuilderFactory(module, okHttpClientProvider, callAdapterFactoryProvider, converterFactoryProvider);
    }
}
