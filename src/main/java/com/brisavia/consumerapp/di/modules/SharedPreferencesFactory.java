/*
 * Supplies SharedPreferences by resolving a Context on each get() and passing it to
 * AppModule.provideSharedPreferences; which preferences file and mode are used is left to the
 * module, and a null result is rejected.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences();
    }

    public SharedPreferences provideSharedPreferences() {
        // A null SharedPreferences throws NullPointerException carrying the fixed message.
        return Preconditions.checkNotNull(this.module.provideSharedPreferences(this.contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the arguments only; no Context is requested until get().
     */
    public static SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }
}
