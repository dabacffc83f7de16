/*
 * Supplies a JsonSerializer by passing a Gson instance to NetworkModule.provideJsonParser. It
 * mirrors JsonParserFactory, which hands the same kind of Gson provider to provideJsonParserUtil
 * instead.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.JsonSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<JsonSerializer> {
    private final NetworkModule module;

    private final Provider<com.google.gson.Gson> gsonProvider;

    public PreferencesFactory(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public JsonSerializer get() {
        return provide();
    }

    public JsonSerializer provide() {
        // The Gson provider and the module are both called on every get(). If the module returns a
        // null serializer, a NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideJsonParser(gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PreferencesFactory create(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider) {
        return new PreferencesFactory(module, gsonProvider);
    }
}
