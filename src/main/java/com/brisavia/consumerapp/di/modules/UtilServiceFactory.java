/*
 * Builds a NumberFormatter by resolving a LocaleWrapper from its provider and passing it to
 * AppModule.provideLocaleNumberFormatter. LocaleHelperFactory is the factory in this package that
 * makes a LocaleWrapper from a Locale.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.format.NumberFormatter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UtilServiceFactory implements Factory<NumberFormatter> {

    private final AppModule module;

    private final Provider<LocaleWrapper> localeProvider;

    public UtilServiceFactory(AppModule module, Provider<LocaleWrapper> localeProvider) {
        this.module = module;
        this.localeProvider = localeProvider;
    }

    @Override
    public NumberFormatter get() {
        return provideUtilService();
    }

    public NumberFormatter provideUtilService() {
        // The wrapper is resolved again on every get(), so the formatter is built from the wrapper
        // current at that call; a null formatter throws NullPointerException.
        return Preconditions.checkNotNull(this.module.provideLocaleNumberFormatter(this.localeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UtilServiceFactory create(AppModule module,
                                            Provider<LocaleWrapper> localeProvider) {
        return new UtilServiceFactory(module, localeProvider);
    }
}
