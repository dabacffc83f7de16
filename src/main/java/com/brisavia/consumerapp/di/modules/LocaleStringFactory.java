/*
 * Builds a PriceFormatter by passing a LocaleWrapper and a String, both resolved from providers on
 * every get(), to AppModule.provideCurrencyFormatter. StringValueFactory in this package supplies
 * a String from provideCurrencyCodeString.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocaleStringFactory implements Factory<PriceFormatter> {

    private final AppModule module;

    private final Provider<LocaleWrapper> localeProvider;

    /**
     * Resolved at get() time and passed as the module's second argument.
     */
    private final Provider<String> stringProvider;

    public LocaleStringFactory(AppModule module, Provider<LocaleWrapper> localeProvider,
                               Provider<String> stringProvider) {
        this.module = module;
        this.localeProvider = localeProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public PriceFormatter get() {
        return provideUtilHelper();
    }

    public PriceFormatter provideUtilHelper() {
        // Arguments resolve left to right, LocaleWrapper first, then String; a null formatter
        // raises NullPointerException.
        return Preconditions.checkNotNull(this.module.provideCurrencyFormatter(this.localeProvider.get(), this.stringProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LocaleStringFactory create(AppModule module, Provider<LocaleWrapper> localeProvider,
                                             Provider<String> stringProvider) {
        return new LocaleStringFactory(module, localeProvider, stringProvider);
    }
}
