/*
 * Creates RecentSearchesLoader instances from a RecentSearchesRepository and a JsonParser,
 * resolving both providers anew each time get() is called.
 */
package com.brisavia.consumerapp.factory.details;

import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository;
import com.brisavia.consumerapp.util.JsonParser;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewFactory implements Factory<RecentSearchesLoader> {
  private final Provider<RecentSearchesRepository> detailRepository;

  private final Provider<JsonParser> resourceProvider;

  public ViewFactory(
      Provider<RecentSearchesRepository> detailRepository,
      Provider<JsonParser> resourceProvider) {
    this.detailRepository = detailRepository;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RecentSearchesLoader get() {
    // Nothing is cached here, so two get() calls yield two distinct loaders even when the
    // providers return the same repository and parser.
    return new RecentSearchesLoader(detailRepository.get(), resourceProvider.get());
  }

  public static ViewFactory create(
      Provider<RecentSearchesRepository> detailRepository,
      Provider<JsonParser> resourceProvider) {
    return new ViewFactory(detailRepository, resourceProvider);
  }
}
