/*
 * Supplies BuildDatesUseCase objects, each built on a get() call from the CarLeadRepository that
 * storeProvider returns; the factory holds only that provider and never caches the resulting use
 * case.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientFactory implements Factory<BuildDatesUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public ClientFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public BuildDatesUseCase get() {
    return createInstance();
  }

  public BuildDatesUseCase createInstance() {
    return new BuildDatesUseCase(storeProvider.get());
  }

  public static ClientFactory create(Provider<CarLeadRepository> storeProvider) {
    return new ClientFactory(storeProvider);
  }
}
