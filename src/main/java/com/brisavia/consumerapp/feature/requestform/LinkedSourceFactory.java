/*
 * Creates SaveRequestFormUseCase instances on demand from a RecentSearchesRepository provider and
 * a JsonSerializer provider. Each get() builds a new use case and asks both providers again, so
 * whether the two collaborators are shared between instances depends entirely on how those
 * providers are scoped.
 */
package com.brisavia.consumerapp.feature.requestform;

import com.brisavia.consumerapp.data.dagger.network.RecentSearchesRepository;
import com.brisavia.consumerapp.util.JsonSerializer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LinkedSourceFactory implements Factory<SaveRequestFormUseCase> {
  private final Provider<RecentSearchesRepository> sourceProvider;

  private final Provider<JsonSerializer> preferencesProvider;

  public LinkedSourceFactory(Provider<RecentSearchesRepository> sourceProvider,
      Provider<JsonSerializer> preferencesProvider) {
    this.sourceProvider = sourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SaveRequestFormUseCase get() {
    return createInstance();
  }

  public SaveRequestFormUseCase createInstance() {
    // Repository comes first and serializer second, matching the order of the use case
    // constructor's parameters.
    return new SaveRequestFormUseCase(sourceProvider.get(), preferencesProvider.get());
  }

  public static LinkedSourceFactory create(Provider<RecentSearchesRepository> sourceProvider,
      Provider<JsonSerializer> preferencesProvider) {
    return new LinkedSourceFactory(sourceProvider, preferencesProvider);
  }
}
