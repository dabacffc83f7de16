/*
 * Wraps the RecentSearchesDataSource from its provider in a new RecentSearchesRepository on each
 * get() or create(). LocalUploadStoreFactory produces values of that source type.
 */
package com.brisavia.consumerapp.data.recentsearches.local;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalUploadDaoFactory implements Factory<RecentSearchesRepository> {
  private final Provider<RecentSearchesDataSource> provider;

  public LocalUploadDaoFactory(Provider<RecentSearchesDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public RecentSearchesRepository get() {
    return create();
  }

  public RecentSearchesRepository create() {
    // The provider is resolved once per repository, here and not at construction.
    return new RecentSearchesRepository(provider.get());
  }

  public static LocalUploadDaoFactory of(
      Provider<RecentSearchesDataSource> provider) {
    return new LocalUploadDaoFactory(provider);
  }
}
