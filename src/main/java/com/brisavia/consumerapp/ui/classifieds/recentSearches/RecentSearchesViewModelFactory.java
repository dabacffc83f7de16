/*
 * Creates RecentSearchesViewModel instances from five stored providers: a NavigationManager, an
 * RxTransformer, an AnalyticsManager, a CarListPresenter and a RecentSearchesLoader. The
 * constructor only keeps the providers. get() reads each one once, left to right, and passes the
 * results by position, so every call yields a new view model over whatever the providers return at
 * that time.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecentSearchesViewModelFactory implements Factory<RecentSearchesViewModel> {
  private final Provider<NavigationManager> navigator;

  /**
   * Provides the RxTransformer, passed second after the NavigationManager.
   */
  private final Provider<RxTransformer> context;

  private final Provider<AnalyticsManager> classifiedsRepository;

  /**
   * Provides the CarListPresenter, passed fourth; the RecentSearchesLoader follows it as the last
   * argument.
   */
  private final Provider<CarListPresenter> recentSearchRepository;

  private final Provider<RecentSearchesLoader> searchRepository;

  public RecentSearchesViewModelFactory(Provider<NavigationManager> navigator,
      Provider<RxTransformer> context, Provider<AnalyticsManager> classifiedsRepository,
      Provider<CarListPresenter> recentSearchRepository,
      Provider<RecentSearchesLoader> searchRepository) {
    this.navigator = navigator;
    this.context = context;
    this.classifiedsRepository = classifiedsRepository;
    this.recentSearchRepository = recentSearchRepository;
    this.searchRepository = searchRepository;
  }

  @Override
  public RecentSearchesViewModel get() {
    // The five argument types are all distinct, so an order that does not match the view model
    // constructor fails to compile.
    return new RecentSearchesViewModel(navigator.get(), context.get(), classifiedsRepository.get(), recentSearchRepository.get(), searchRepository.get());
  }

  public static RecentSearchesViewModelFactory create(Provider<NavigationManager> navigator,
      Provider<RxTransformer> context, Provider<AnalyticsManager> classifiedsRepository,
      Provider<CarListPresenter> recentSearchRepository,
      Provider<RecentSearchesLoader> searchRepository) {
    return new RecentSearchesViewModelFactory(navigator, context, classifiedsRepository, recentSearchRepository, searchRepository);
  }
}
