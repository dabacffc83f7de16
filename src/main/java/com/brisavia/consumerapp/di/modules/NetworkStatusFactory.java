/*
 * Supplies a CountryFormatter made by AppModule.providePriceFormatter from the current
 * LocaleWrapper; consumers ask for the product type, not the class or method name. Each get()
 * calls the module again, and a null result throws NullPointerException.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.format.CountryFormatter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkStatusFactory implements Factory<CountryFormatter> {
  private final AppModule module;

  private final Provider<LocaleWrapper> provider;

  public NetworkStatusFactory(AppModule module, Provider<LocaleWrapper> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CountryFormatter get() {
    return Preconditions.checkNotNull(
        module.providePriceFormatter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkStatusFactory create(AppModule module,
      Provider<LocaleWrapper> provider) {
    return new NetworkStatusFactory(module, provider);
  }
}
