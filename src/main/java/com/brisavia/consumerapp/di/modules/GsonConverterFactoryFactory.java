/*
 * Wraps a Gson instance into Retrofit's GsonConverterFactory: each get() resolves Gson from its
 * provider and passes it to AppModule.provideGsonConverterFactory, so the converter is built from
 * whichever Gson the graph binds.
 */
package com.brisavia.consumerapp.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {

    private final AppModule module;

    /**
     * Resolved lazily inside get(), not when the factory is constructed.
     */
    private final Provider<Gson> gsonProvider;

    public GsonConverterFactoryFactory(AppModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonConverterFactory get() {
        return provideGsonConverter();
    }

    public GsonConverterFactory provideGsonConverter() {
        // A null from the module is rejected with NullPointerException.
        return Preconditions.checkNotNull(this.module.provideGsonConverterFactory(this.gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static GsonConverterFactoryFactory create(AppModule module, Provider<Gson> gsonProvider) {
        return new GsonConverterFactoryFactory(module, gsonProvider);
    }
}
