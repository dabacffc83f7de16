/*
 * Produces MileageOptionsUseCase instances from three collaborators: a TranslationManager, a
 * NumberFormatter and a ConfigurationProvider. The factory stores only their providers; each get()
 * call resolves all three afresh and passes them to a new use case, so repeated calls never return
 * the same object.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.format.NumberFormatter;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KeeperFactory implements Factory<MileageOptionsUseCase> {
  private final Provider<TranslationManager> schedulerProvider;

  private final Provider<NumberFormatter> formatterProvider;

  private final Provider<ConfigurationProvider> cryptoProvider;

  public KeeperFactory(Provider<TranslationManager> schedulerProvider,
      Provider<NumberFormatter> formatterProvider, Provider<ConfigurationProvider> cryptoProvider) {
    this.schedulerProvider = schedulerProvider;
    this.formatterProvider = formatterProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public MileageOptionsUseCase get() {
    return createInstance();
  }

  public MileageOptionsUseCase createInstance() {
    // The three lookups happen left to right in the constructor's parameter order: translations,
    // number formatting, then configuration.
    return new MileageOptionsUseCase(schedulerProvider.get(), formatterProvider.get(), cryptoProvider.get());
  }

  /**
   * create is a static equivalent of the constructor, taking the same three providers in the same
   * order.
   */
  public static KeeperFactory create(Provider<TranslationManager> schedulerProvider,
      Provider<NumberFormatter> formatterProvider,
      Provider<ConfigurationProvider> cryptoProvider) {
    return new KeeperFactory(schedulerProvider, formatterProvider, cryptoProvider);
  }
}
