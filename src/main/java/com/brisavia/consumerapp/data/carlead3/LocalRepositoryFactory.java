/*
 * Supplies a CarLeadRepository by constructor injection, pairing a remote and a local data source
 * that the two providers return on each get() or create() call.
 */
package com.brisavia.consumerapp.data.carlead3;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalRepositoryFactory implements Factory {
  private final Provider<CarLeadRemoteDataSource> sourceProvider;

  private final Provider<CarLeadLocalDataSource> dataProvider;

  @Override
  public Object get() {
    return create();
  }

  public LocalRepositoryFactory(Provider<CarLeadRemoteDataSource> sourceProvider,
      Provider<CarLeadLocalDataSource> dataProvider) {
    this.sourceProvider = sourceProvider;
    this.dataProvider = dataProvider;
  }

  public CarLeadRepository create() {
    // Remote source first and local second, matching the constructor; each call fetches both anew,
    // so sharing depends on the provider bindings.
    return new CarLeadRepository(sourceProvider.get(), dataProvider.get());
  }

  public static LocalRepositoryFactory create(Provider<CarLeadRemoteDataSource> sourceProvider,
      Provider<CarLeadLocalDataSource> dataProvider) {
    return new LocalRepositoryFactory(sourceProvider, dataProvider);
  }
}
