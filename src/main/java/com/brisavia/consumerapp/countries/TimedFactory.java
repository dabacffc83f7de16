/*
 * Builds a new ConfigurationInteractor on each get call from a config repository, a Long duration
 * and a configuration provider, all resolved from their providers at that call.
 */
package com.brisavia.consumerapp.countries;

import com.brisavia.consumerapp.data.cms.remote.ConfigRepository;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedFactory implements Factory<ConfigurationInteractor> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Provides the duration as a boxed Long that get passes straight to the interactor.
   */
  private final Provider<Long> durationProvider;

  private final Provider<ConfigurationProvider> configProvider;

  public TimedFactory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<Long> durationProvider, Provider<ConfigurationProvider> configProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.durationProvider = durationProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ConfigurationInteractor get() {
    // The duration is read per call, so a provider returning different values gives interactors
    // with different durations.
    return new ConfigurationInteractor(configRepositoryProvider.get(), durationProvider.get(), configProvider.get());
  }

  public static TimedFactory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<Long> durationProvider, Provider<ConfigurationProvider> configProvider) {
    return new TimedFactory(configRepositoryProvider, durationProvider, configProvider);
  }
}
