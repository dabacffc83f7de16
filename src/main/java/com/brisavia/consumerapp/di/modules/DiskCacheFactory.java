/*
 * Creates the markdown AsyncDrawableLoader through NetworkModule.provideImageLoader, which
 * receives an OkHttpClient, Android Resources, an ExecutorService and a Context. get() draws each
 * of the four from its provider on every call and delegates to the module. The static
 * provideFromModule accepts the four values directly, for callers that already resolved them.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.content.res.Resources;

import java.util.concurrent.ExecutorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DiskCacheFactory implements Factory<com.brisavia.consumerapp.util.markdown.AsyncDrawableLoader> {
    private NetworkModule module;
    /**
     * The loader receives whichever OkHttpClient binding the component wires here. This class does
     * not pick among the client factories.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<ExecutorService> executorServiceProvider;
    private Provider<Context> contextProvider;

    public DiskCacheFactory(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Resources> resourcesProvider,
            Provider<ExecutorService> executorServiceProvider,
            Provider<Context> contextProvider
    ) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.resourcesProvider = resourcesProvider;
        this.executorServiceProvider = executorServiceProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.brisavia.consumerapp.util.markdown.AsyncDrawableLoader get() {
        return provide();
    }

    public com.brisavia.consumerapp.util.markdown.AsyncDrawableLoader provide() {
        // The four providers are queried in argument order on every call, so a new loader can come
        // back each time. If the module returns a null loader, a NullPointerException with the
        // message below is thrown.
        return Preconditions.checkNotNull(
                module.provideImageLoader(
                        okHttpClientProvider.get(),
                        resourcesProvider.get(),
                        executorServiceProvider.get(),
                        contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Proxies {@link NetworkModule#provideImageLoader}. */
    public static com.brisavia.consumerapp.util.markdown.AsyncDrawableLoader provideFromModule(
            NetworkModule module,
            OkHttpClient okHttpClient,
            Resources resources,
            ExecutorService executorService,
            Context context
    ) {
        // Performs the same delegation and null check as provide(), with no providers involved.
        return Preconditions.checkNotNull(
                module.provideImageLoader(
                        okHttpClient,
                        resources,
                        executorService,
                        context
                ),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
