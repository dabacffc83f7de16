/*
 * Creates a CarLeadUseCase per get() call, passing it the CarLeadRepository obtained from
 * storeProvider; nothing is cached, so repository sharing between use cases depends solely on that
 * provider's scoping.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ParserFactory implements Factory<CarLeadUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  public ParserFactory(Provider<CarLeadRepository> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public CarLeadUseCase get() {
    return createInstance();
  }

  public CarLeadUseCase createInstance() {
    return new CarLeadUseCase(storeProvider.get());
  }

  public static ParserFactory create(Provider<CarLeadRepository> storeProvider) {
    return new ParserFactory(storeProvider);
  }
}
