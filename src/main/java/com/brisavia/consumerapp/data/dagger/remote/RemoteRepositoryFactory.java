/*
 * Builds a LoginRepository from a LoginRemoteDataSource and a LoginLocalDataSource, each drawn
 * from its provider on every get() or create() call.
 */
package com.brisavia.consumerapp.data.dagger.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteRepositoryFactory implements Factory {
  private final Provider<LoginRemoteDataSource> dataProvider;

  private final Provider<LoginLocalDataSource> sourceProvider;

  @Override
  public Object get() {
    return create();
  }

  public RemoteRepositoryFactory(Provider<LoginRemoteDataSource> dataProvider,
      Provider<LoginLocalDataSource> sourceProvider) {
    this.dataProvider = dataProvider;
    this.sourceProvider = sourceProvider;
  }

  public LoginRepository create() {
    // Remote source first and local second, as the constructor expects. Here dataProvider holds
    // the remote and sourceProvider the local, the reverse of how LocalRepositoryFactory names
    // them.
    return new LoginRepository(dataProvider.get(), sourceProvider.get());
  }

  public static RemoteRepositoryFactory create(Provider<LoginRemoteDataSource> dataProvider,
      Provider<LoginLocalDataSource> sourceProvider) {
    return new RemoteRepositoryFactory(dataProvider, sourceProvider);
  }
}
