/*
 * Builds RecentSearchesSaver objects from five collaborators: an Android Handler, a
 * NavigationManager, a RecentSearchesRepository, a JsonSerializer and a ConfigurationProvider.
 * Every get() call pulls a value from each provider in that order and passes them to a new saver.
 * The factory keeps no state beyond the providers themselves.
 */
package com.brisavia.consumerapp.factory.details;

import android.os.Handler;

import com.brisavia.consumerapp.data.recentsearches.local.RecentSearchesRepository;
import com.brisavia.consumerapp.util.JsonSerializer;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HandlerViewFactory implements Factory<RecentSearchesSaver> {
  private final Provider<Handler> handlerProvider;

  private final Provider<NavigationManager> routerProvider;

  private final Provider<RecentSearchesRepository> detailRepository;

  private final Provider<JsonSerializer> dispatcherProvider;

  private final Provider<ConfigurationProvider> schedulerProvider;

  public HandlerViewFactory(
      Provider<Handler> handlerProvider,
      Provider<NavigationManager> routerProvider,
      Provider<RecentSearchesRepository> detailRepository,
      Provider<JsonSerializer> dispatcherProvider,
      Provider<ConfigurationProvider> schedulerProvider) {
    this.handlerProvider = handlerProvider;
    this.routerProvider = routerProvider;
    this.detailRepository = detailRepository;
    this.dispatcherProvider = dispatcherProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RecentSearchesSaver get() {
    // The argument order mirrors the RecentSearchesSaver constructor. All five types differ, so a
    // mismatch would fail to compile. An exception thrown by an earlier provider prevents the
    // later providers from being queried.
    return new RecentSearchesSaver(
        handlerProvider.get(),
        routerProvider.get(),
        detailRepository.get(),
        dispatcherProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Returns a new factory around the given providers without resolving any of them.
   */
  public static HandlerViewFactory create(
      Provider<Handler> handlerProvider,
      Provider<NavigationManager> routerProvider,
      Provider<RecentSearchesRepository> detailRepository,
      Provider<JsonSerializer> dispatcherProvider,
      Provider<ConfigurationProvider> schedulerProvider) {
    return new HandlerViewFactory(
        handlerProvider, routerProvider, detailRepository, dispatcherProvider, schedulerProvider);
  }
}
