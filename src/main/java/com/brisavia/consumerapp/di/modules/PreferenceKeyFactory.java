/*
 * Supplies a String, the value AppModule.provideCurrencyCode computes from the TranslationManager
 * the provider returns. Each get() recomputes it, and a null result throws NullPointerException
 * instead of reaching callers.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceKeyFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<TranslationManager> provider;

  public PreferenceKeyFactory(AppModule module, Provider<TranslationManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideCurrencyCode(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferenceKeyFactory create(AppModule module,
      Provider<TranslationManager> provider) {
    return new PreferenceKeyFactory(module, provider);
  }
}
