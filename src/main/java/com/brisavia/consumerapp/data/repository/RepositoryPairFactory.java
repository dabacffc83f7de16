/*
 * Supplies a new TranslationRepository on each get() call, combining the local source from
 * cacheProvider with the remote source from httpProvider.
 */
package com.brisavia.consumerapp.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryPairFactory implements Factory<TranslationRepository> {
  private final Provider<TranslationLocalDataSource> cacheProvider;

  private final Provider<TranslationRemoteDataSource> httpProvider;

  public RepositoryPairFactory(Provider<TranslationLocalDataSource> cacheProvider,
      Provider<TranslationRemoteDataSource> httpProvider) {
    this.cacheProvider = cacheProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public TranslationRepository get() {
    // The local source is passed first and the remote second; cacheProvider is asked before
    // httpProvider because Java evaluates arguments left to right.
    return new TranslationRepository(cacheProvider.get(), httpProvider.get());
  }

  public static RepositoryPairFactory create(
      Provider<TranslationLocalDataSource> cacheProvider,
      Provider<TranslationRemoteDataSource> httpProvider) {
    return new RepositoryPairFactory(cacheProvider, httpProvider);
  }
}
