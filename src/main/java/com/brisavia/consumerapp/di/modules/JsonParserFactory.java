/*
 * Produces the app's JsonParser by passing a Gson instance to NetworkModule.provideJsonParserUtil.
 * The Gson is fetched from its provider on every get(), just before the module call.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JsonParserFactory implements Factory<JsonParser> {

    private final NetworkModule module;

    private final Provider<com.google.gson.Gson> gsonProvider;

    public JsonParserFactory(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public JsonParser get() {
        return provide();
    }

    public JsonParser provide() {
        // If the module returns null, a NullPointerException with the message below is thrown.
        // TokenStoreFactory takes a JsonParser provider as its input, which is the type this
        // factory yields.
        return Preconditions.checkNotNull(
                module.provideJsonParserUtil(gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JsonParserFactory create(NetworkModule module, Provider<com.google.gson.Gson> gsonProvider) {
        return new JsonParserFactory(module, gsonProvider);
    }
}
