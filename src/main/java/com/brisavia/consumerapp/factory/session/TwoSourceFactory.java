/*
 * Builds CallMeBackInteractor instances from a ContactMeRepository and a DateFormatter, both taken
 * from their providers whenever get() is called.
 */
package com.brisavia.consumerapp.factory.session;

import com.brisavia.consumerapp.data.contactme.ContactMeRepository;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TwoSourceFactory implements Factory<CallMeBackInteractor> {
  private final Provider<ContactMeRepository> sessionSource;

  private final Provider<DateFormatter> preferencesProvider;

  public TwoSourceFactory(
      Provider<ContactMeRepository> sessionSource,
      Provider<DateFormatter> preferencesProvider) {
    this.sessionSource = sessionSource;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CallMeBackInteractor get() {
    // A new interactor is made on every call, so sharing one instance across callers depends on
    // scoping applied around this factory or its providers.
    return new CallMeBackInteractor(
        sessionSource.get(),
        preferencesProvider.get());
  }

  public static TwoSourceFactory create(
      Provider<ContactMeRepository> sessionSource,
      Provider<DateFormatter> preferencesProvider) {
    return new TwoSourceFactory(sessionSource, preferencesProvider);
  }
}
