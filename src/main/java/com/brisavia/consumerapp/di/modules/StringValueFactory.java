/*
 * Binds a String from AppModule.provideCurrencyCodeString with a null check; LocaleStringFactory
 * takes a Provider<String> as the second input to its PriceFormatter.
 */
package com.brisavia.consumerapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringValueFactory implements Factory<String> {

    private final AppModule module;

    public StringValueFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideString();
    }

    public String provideString() {
        // Only a null value fails here, with NullPointerException.
        return Preconditions.checkNotNull(this.module.provideCurrencyCodeString(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StringValueFactory create(AppModule module) {
        return new StringValueFactory(module);
    }
}
