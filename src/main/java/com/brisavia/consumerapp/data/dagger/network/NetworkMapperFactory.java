/*
 * Produces a RecentSearchesRepository per get() or create() call, giving its constructor the
 * RecentSearchesLocalDataSource its single provider returns.
 */
package com.brisavia.consumerapp.data.dagger.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkMapperFactory implements Factory {
  private final Provider<RecentSearchesLocalDataSource> sourceProvider;

  @Override
  public Object get() {
    return create();
  }

  public NetworkMapperFactory(Provider<RecentSearchesLocalDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public RecentSearchesRepository create() {
    // The provider is asked only when create() runs, not when the factory is built.
    return new RecentSearchesRepository(sourceProvider.get());
  }

  public static NetworkMapperFactory create(Provider<RecentSearchesLocalDataSource> sourceProvider) {
    return new NetworkMapperFactory(sourceProvider);
  }
}
