/*
 * Creates a new CarDesignsUseCase on every get() call around the CarLeadRepository currently
 * returned by storeProvider. Whether that repository is shared across use cases is decided by the
 * provider's scope, not here.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheFactory implements Factory<CarDesignsUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public CacheFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CarDesignsUseCase get() {
    return createInstance();
  }

  public CarDesignsUseCase createInstance() {
    return new CarDesignsUseCase(storeProvider.get());
  }

  public static CacheFactory create(Provider<CarLeadRepository> storeProvider) {
    return new CacheFactory(storeProvider);
  }
}
