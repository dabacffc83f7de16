/*
 * Returns a freshly built CarModelsUseCase from each get() call, wrapping the CarLeadRepository
 * obtained from storeProvider at that moment; the repository is resolved lazily rather than at
 * construction.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EngineFactory implements Factory<CarModelsUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public EngineFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CarModelsUseCase get() {
    return createInstance();
  }

  public CarModelsUseCase createInstance() {
    return new CarModelsUseCase(storeProvider.get());
  }

  public static EngineFactory create(Provider<CarLeadRepository> storeProvider) {
    return new EngineFactory(storeProvider);
  }
}
