/*
 * Provides AvailableTimesInteractor instances built from a ContactMeRepository, a
 * ConfigurationProvider, a TranslationManager and a DateFormatter. The factory keeps only the four
 * providers and resolves them lazily. Nothing is fetched at construction, and each get() call
 * queries all four before constructing the interactor.
 */
package com.brisavia.consumerapp.factory.session;

import com.brisavia.consumerapp.data.contactme.ContactMeRepository;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FourSourceFactory implements Factory<AvailableTimesInteractor> {
  private final Provider<ContactMeRepository> sessionSource;

  private final Provider<ConfigurationProvider> clockProvider;

  private final Provider<TranslationManager> schedulerProvider;

  private final Provider<DateFormatter> preferencesProvider;

  public FourSourceFactory(
      Provider<ContactMeRepository> sessionSource,
      Provider<ConfigurationProvider> clockProvider,
      Provider<TranslationManager> schedulerProvider,
      Provider<DateFormatter> preferencesProvider) {
    this.sessionSource = sessionSource;
    this.clockProvider = clockProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AvailableTimesInteractor get() {
    // Values are fetched left to right, matching the interactor's constructor. If the
    // ContactMeRepository provider throws, the other three are never asked.
    return new AvailableTimesInteractor(
        sessionSource.get(),
        clockProvider.get(),
        schedulerProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Equivalent to the constructor; each call returns a new factory wrapping the given providers.
   */
  public static FourSourceFactory create(
      Provider<ContactMeRepository> sessionSource,
      Provider<ConfigurationProvider> clockProvider,
      Provider<TranslationManager> schedulerProvider,
      Provider<DateFormatter> preferencesProvider) {
    return new FourSourceFactory(
        sessionSource, clockProvider, schedulerProvider, preferencesProvider);
  }
}
