/*
 * Wraps the CarSearchRemoteDataSource from its provider in a new CarSearchRepository on each get()
 * or create() call.
 */
package com.brisavia.consumerapp.data.carsearch2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsServiceFactory implements Factory<CarSearchRepository> {
  private final Provider<CarSearchRemoteDataSource> provider;

  public SettingsServiceFactory(Provider<CarSearchRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public CarSearchRepository get() {
    return create();
  }

  public CarSearchRepository create() {
    // The data source is requested fresh from the provider for every repository built.
    return new CarSearchRepository(provider.get());
  }

  public static SettingsServiceFactory of(Provider<CarSearchRemoteDataSource> provider) {
    return new SettingsServiceFactory(provider);
  }
}
