/*
 * Builds a Collator for Dagger by resolving a Locale from its provider and passing it to
 * LocaleModule.provideCollator, throwing on a null result.
 */
package com.brisavia.consumerapp.di.modules;

import java.text.Collator;
import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CollatorFactory implements Factory<Collator> {

    private final LocaleModule utilModule;

    /**
     * Read again on every get(), so the Collator is built from whatever Locale the binding yields
     * at that moment.
     */
    private final Provider<Locale> localeProvider;

    public CollatorFactory(LocaleModule utilModule, Provider<Locale> localeProvider) {
        this.utilModule = utilModule;
        this.localeProvider = localeProvider;
    }

    @Override
    public Collator get() {
        return provideCollator();
    }

    public Collator provideCollator() {
        // The Locale is fetched before the module runs; a null Collator raises
        // NullPointerException.
        return Preconditions.checkNotNull(utilModule.provideCollator(localeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CollatorFactory create(LocaleModule utilModule, Provider<Locale> localeProvider) {
        return new CollatorFactory(utilModule, localeProvider);
    }
}
