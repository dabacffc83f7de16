/*
 * Supplies a new CmsRepository on each get(), built from a CmsRemoteSource and a Gson taken from
 * two providers. SyncRepositoryFactory produces values of the first provider's type.
 */
package com.brisavia.consumerapp.data.cms.remote;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncServiceFactory implements Factory<CmsRepository> {
  private final Provider<CmsRepository.CmsRemoteSource> provider;

  private final Provider<Gson> gsonProvider;

  public SyncServiceFactory(Provider<CmsRepository.CmsRemoteSource> provider,
      Provider<Gson> gsonProvider) {
    this.provider = provider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CmsRepository get() {
    return create();
  }

  public CmsRepository create() {
    // The remote source comes before the Gson in the constructor, and each provider is asked once
    // per call.
    return new CmsRepository(provider.get(), gsonProvider.get());
  }

  public static SyncServiceFactory of(Provider<CmsRepository.CmsRemoteSource> provider, Provider<Gson> gsonProvider) {
    return new SyncServiceFactory(provider, gsonProvider);
  }
}
