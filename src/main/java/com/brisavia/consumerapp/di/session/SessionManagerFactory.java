/*
 * Dagger factory that builds a TimeSlotCalculator from a ConfigurationProvider and a
 * DateFormatter, each fetched from its provider on every get call. No instance is cached here, so
 * each call returns a new calculator; create wires the two providers in the order the constructor
 * takes them.
 */
package com.brisavia.consumerapp.di.session;

import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionManagerFactory implements Factory<TimeSlotCalculator> {
  private final Provider<ConfigurationProvider> preferencesProvider;

  private final Provider<DateFormatter> loggerProvider;

  public SessionManagerFactory(Provider<ConfigurationProvider> preferencesProvider, Provider<DateFormatter> loggerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TimeSlotCalculator get() {
    return new TimeSlotCalculator(preferencesProvider.get(), loggerProvider.get());
  }

  public static SessionManagerFactory create(Provider<ConfigurationProvider> preferencesProvider, Provider<DateFormatter> loggerProvider) {
    return new SessionManagerFactory(preferencesProvider, loggerProvider);
  }
}
