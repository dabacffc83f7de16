/*
 * Builds a new GoogleLocationRepository on each get() or create() call, passing one
 * GoogleLocationRemoteDataSource from its single provider through the constructor.
 */
package com.brisavia.consumerapp.data.dagger.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheClientFactory implements Factory {
  private final Provider<GoogleLocationRemoteDataSource> sourceProvider;

  @Override
  public Object get() {
    return create();
  }

  public CacheClientFactory(Provider<GoogleLocationRemoteDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public GoogleLocationRepository create() {
    // The source is fetched when a repository is created, not when the factory is built.
    return new GoogleLocationRepository(sourceProvider.get());
  }

  public static CacheClientFactory create(
      Provider<GoogleLocationRemoteDataSource> sourceProvider) {
    return new CacheClientFactory(sourceProvider);
  }
}
