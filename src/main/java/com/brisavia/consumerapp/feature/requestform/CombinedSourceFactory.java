/*
 * Builds RequestFormLoader objects for dependency injection, drawing a RecentSearchesRepository
 * and a JsonParser from their providers each time get() is called. Nothing is cached, so every
 * call yields a fresh loader, and neither provider is queried until then.
 */
package com.brisavia.consumerapp.feature.requestform;

import com.brisavia.consumerapp.data.dagger.network.RecentSearchesRepository;
import com.brisavia.consumerapp.util.JsonParser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CombinedSourceFactory implements Factory<RequestFormLoader> {
  private final Provider<RecentSearchesRepository> sourceProvider;

  private final Provider<JsonParser> utilProvider;

  public CombinedSourceFactory(Provider<RecentSearchesRepository> sourceProvider,
      Provider<JsonParser> utilProvider) {
    this.sourceProvider = sourceProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public RequestFormLoader get() {
    // get() meets the Provider contract by delegating, so injected callers and direct callers of
    // createInstance() share one construction path.
    return createInstance();
  }

  public RequestFormLoader createInstance() {
    return new RequestFormLoader(sourceProvider.get(), utilProvider.get());
  }

  public static CombinedSourceFactory create(Provider<RecentSearchesRepository> sourceProvider,
      Provider<JsonParser> utilProvider) {
    return new CombinedSourceFactory(sourceProvider, utilProvider);
  }
}
