/*
 * Supplies a Locale from LocaleModule.provideSpanishLocale with a null check, calling the module
 * again on every get() because nothing is cached.
 */
package com.brisavia.consumerapp.di.modules;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocaleFactory implements Factory<Locale> {

    private final LocaleModule utilModule;

    public LocaleFactory(LocaleModule utilModule) {
        this.utilModule = utilModule;
    }

    @Override
    public Locale get() {
        return provideLocale();
    }

    public Locale provideLocale() {
        // A null Locale raises NullPointerException with the fixed message.
        return Preconditions.checkNotNull(utilModule.provideSpanishLocale(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocaleFactory create(LocaleModule utilModule) {
        return new LocaleFactory(utilModule);
    }
}
