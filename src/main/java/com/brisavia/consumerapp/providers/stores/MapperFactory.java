/*
 * Returns a new VariantsUseCase from each get() call, built on the CarLeadRepository that
 * storeProvider yields at that point; the provider is stored at construction but not called until
 * an instance is requested.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapperFactory implements Factory<VariantsUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public MapperFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public VariantsUseCase get() {
    return createInstance();
  }

  public VariantsUseCase createInstance() {
    return new VariantsUseCase(storeProvider.get());
  }

  public static MapperFactory create(Provider<CarLeadRepository> storeProvider) {
    return new MapperFactory(storeProvider);
  }
}
