/*
 * Supplies a PeriodicTicker to Dagger by delegating to AppModule.provideConfigProvider and
 * rejecting a null result; the factory keeps no instance, so every get() call reaches the module
 * again.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.countries.PeriodicTicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigFactory implements Factory<PeriodicTicker> {

    private final AppModule module;

    public AppConfigFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PeriodicTicker get() {
        return provideAppConfig();
    }

    public PeriodicTicker provideAppConfig() {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(this.module.provideConfigProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppConfigFactory create(AppModule module) {
        return new AppConfigFactory(module);
    }
}
