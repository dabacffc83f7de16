/*
 * Wraps a Locale into a LocaleWrapper: each get() resolves the Locale from its provider and passes
 * it to LocaleModule.provideLocaleWrapper. LocaleStringFactory and UtilServiceFactory take a
 * Provider<LocaleWrapper> as their input.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import java.util.Locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocaleHelperFactory implements Factory<LocaleWrapper> {

    private final LocaleModule utilModule;

    private final Provider<Locale> localeProvider;

    public LocaleHelperFactory(LocaleModule utilModule,
                               Provider<Locale> localeProvider) {
        this.utilModule = utilModule;
        this.localeProvider = localeProvider;
    }

    @Override
    public LocaleWrapper get() {
        return provideLocaleHelper();
    }

    public LocaleWrapper provideLocaleHelper() {
        // The Locale is resolved before the module call; a null wrapper throws
        // NullPointerException.
        return Preconditions.checkNotNull(utilModule.provideLocaleWrapper(localeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocaleHelperFactory create(LocaleModule utilModule,
                                             Provider<Locale> localeProvider) {
        return new LocaleHelperFactory(utilModule, localeProvider);
    }
}
