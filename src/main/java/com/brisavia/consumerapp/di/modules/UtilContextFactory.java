/*
 * Produces a CrashReporter by handing a Context, fetched from its provider on every get(), to
 * AppModule.provideLocalStorage and null-checking the return, which serves as the CrashReporter
 * binding.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.util.crash.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UtilContextFactory implements Factory<CrashReporter> {

    private final AppModule module;

    private final Provider<Context> contextProvider;

    public UtilContextFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CrashReporter get() {
        return provideCrashReporter();
    }

    public CrashReporter provideCrashReporter() {
        // The Context is resolved before the module call; a null CrashReporter raises
        // NullPointerException with the fixed message.
        return Preconditions.checkNotNull(module.provideLocalStorage(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UtilContextFactory create(AppModule module, Provider<Context> contextProvider) {
        return new UtilContextFactory(module, contextProvider);
    }
}
