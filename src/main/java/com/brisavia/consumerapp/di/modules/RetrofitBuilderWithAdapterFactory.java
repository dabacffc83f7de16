/*
 * Produces a Retrofit.Builder through NetworkModule.provideRetrofitBuilder from an OkHttpClient,
 * an RxJava2 call adapter factory and a Gson converter factory. It takes exactly the inputs
 * RetrofitBuilderFactory takes but calls a different module method, so the component can expose
 * two builder bindings of the same type. get() resolves the inputs from providers on each call,
 * while provideFromModule accepts them directly.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitBuilderWithAdapterFactory implements Factory<Retrofit.Builder> {

    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    /**
     * RxCallAdapterFactory in this package produces this type.
     */
    private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

    private final Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

    /**
     * Stores the providers without calling them.
     */
    public RetrofitBuilderWithAdapterFactory(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
            Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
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
        // Providers are asked in the order written, client first. Nothing is cached, so each call
        // builds through the module again. If the module returns a null builder, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideRetrofitBuilder(
                        okHttpClientProvider.get(),
                        callAdapterFactoryProvider.get(),
                        converterFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitBuilderWithAdapterFactory create(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider,
            Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
        return new RetrofitBuilderWithAdapterFactory(
                module, okHttpClientProvider, callAdapterFactoryProvider, converterFactoryProvider);
    }

    /** Proxies {@link NetworkModule#provideRetrofitBuilder}. */
    public static Retrofit.Builder provideFromModule(
            NetworkModule module,
            OkHttpClient okHttpClient,
            RxJava2CallAdapterFactory callAdapterFactory,
            retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        // Performs the same delegation and null check as provide(), with the three inputs given by
        // the caller.
        return Preconditions.checkNotNull(
                module.provideRetrofitBuilder(okHttpClient, callAdapterFactory, converterFactory),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
