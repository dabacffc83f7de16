/*
 * Builds CarManufacturersUseCase objects from a CarLeadRepository and an ImageLoaderUtils, each
 * fetched from its provider on every get() call. No built use case is retained, so each caller of
 * get() receives its own instance.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;
import com.brisavia.consumerapp.util.image.ImageLoaderUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImporterFactory implements Factory<CarManufacturersUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  private final Provider<ImageLoaderUtils> throttleProvider;

  public ImporterFactory(Provider<CarLeadRepository> storeProvider,
      Provider<ImageLoaderUtils> throttleProvider) {
    this.storeProvider = storeProvider;
    this.throttleProvider = throttleProvider;
  }

  @Override
  public CarManufacturersUseCase get() {
    return createInstance();
  }

  public CarManufacturersUseCase createInstance() {
    // Repository precedes the image utility because that is the order the use case constructor
    // takes them.
    return new CarManufacturersUseCase(storeProvider.get(), throttleProvider.get());
  }

  public static ImporterFactory create(Provider<CarLeadRepository> storeProvider,
      Provider<ImageLoaderUtils> throttleProvider) {
    return new ImporterFactory(storeProvider, throttleProvider);
  }
}
