/*
 * Creates CarTypesUseCase instances for injection; each get() call asks storeProvider for a
 * CarLeadRepository and wraps it in a new use case, with no instance kept between calls.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GatewayFactory implements Factory<CarTypesUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public GatewayFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CarTypesUseCase get() {
    return createInstance();
  }

  public CarTypesUseCase createInstance() {
    return new CarTypesUseCase(storeProvider.get());
  }

  public static GatewayFactory create(Provider<CarLeadRepository> storeProvider) {
    return new GatewayFactory(storeProvider);
  }
}
