/*
 * Derives a GsonParser from a JsonParser through NetworkModule.provideGsonParser. Its input is the
 * type JsonParserFactory produces, and its output is the type LocalDataSourceFactory takes.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.GsonParser;
import com.brisavia.consumerapp.util.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<GsonParser> {
    private final NetworkModule module;

    private final Provider<JsonParser> jsonParserProvider;

    public TokenStoreFactory(NetworkModule module, Provider<JsonParser> jsonParserProvider) {
        this.module = module;
        this.jsonParserProvider = jsonParserProvider;
    }

    @Override
    public GsonParser get() {
        return provide();
    }

    public GsonParser provide() {
        // The JsonParser is fetched on every call. If the module returns a null GsonParser, a
        // NullPointerException with the message below is thrown.
        return Preconditions.checkNotNull(
                module.provideGsonParser(jsonParserProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TokenStoreFactory create(
            NetworkModule module, Provider<JsonParser> jsonParserProvider) {
        return new TokenStoreFactory(module, jsonParserProvider);
    }
}
