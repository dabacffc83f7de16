/*
 * Builds HomeScreenViewModel objects from eight providers, including a MutableLiveData of
 * MainMenuItem and a PublishSubject of Config. The constructor only records the providers.
 * provide() calls get() on each one in field order and hands the results positionally to a new
 * view model. get() offers the same result through the raw Factory interface.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.di.module.FeatureSet;
import com.brisavia.consumerapp.domain.config.Config;
import com.brisavia.consumerapp.cms.CmsContentLoader;
import com.brisavia.consumerapp.ui.home.presenter2.BaseHomeManager;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.MainMenuItem;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenViewModelFactory implements Factory {
  /**
   * Typed as a CmsContentLoader provider; it feeds the first constructor argument.
   */
  private final Provider<CmsContentLoader> resourceProvider;

  private final Provider<BaseHomeManager> homeMenuRouter;

  /**
   * Typed as a FeatureSet provider and passed third.
   */
  private final Provider<FeatureSet> analytics;

  /**
   * Provides the LiveData of MainMenuItem handed to the view model. Whether it is the same object
   * seen elsewhere depends on the provider's binding.
   */
  private final Provider<android.arch.lifecycle.MutableLiveData<MainMenuItem>> navigationEvents;

  private final Provider<NavigationManager> navigator;

  private final Provider<RxTransformer> schedulers;

  /**
   * Provides the Config PublishSubject. MainActivityViewModelFactory takes a provider of the same
   * type, so both view models observe one stream only if the binding returns a shared subject.
   */
  private final Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents;

  /**
   * Typed as an AnalyticsManager provider and passed last.
   */
  private final Provider<AnalyticsManager> userRepository;

  public HomeScreenViewModelFactory(Provider<CmsContentLoader> resourceProvider,
      Provider<BaseHomeManager> homeMenuRouter, Provider<FeatureSet> analytics,
      Provider<android.arch.lifecycle.MutableLiveData<MainMenuItem>> navigationEvents, Provider<NavigationManager> navigator,
      Provider<RxTransformer> schedulers,
      Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents,
      Provider<AnalyticsManager> userRepository) {
    this.resourceProvider = resourceProvider;
    this.homeMenuRouter = homeMenuRouter;
    this.analytics = analytics;
    this.navigationEvents = navigationEvents;
    this.navigator = navigator;
    this.schedulers = schedulers;
    this.domainEvents = domainEvents;
    this.userRepository = userRepository;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Creates a new view model per call. A null provider field surfaces here as a
   * NullPointerException, not when the factory is built.
   */
  public HomeScreenViewModel provide() {
    return new HomeScreenViewModel(resourceProvider.get(), homeMenuRouter.get(), analytics.get(), navigationEvents.get(), navigator.get(), schedulers.get(), domainEvents.get(), userRepository.get());
  }

  public static HomeScreenViewModelFactory create(Provider<CmsContentLoader> resourceProvider,
      Provider<BaseHomeManager> homeMenuRouter, Provider<FeatureSet> analytics,
      Provider<android.arch.lifecycle.MutableLiveData<MainMenuItem>> navigationEvents, Provider<NavigationManager> navigator,
      Provider<RxTransformer> schedulers,
      Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents,
      Provider<AnalyticsManager> userRepository) {
    return new HomeScreenViewModelFactory(resourceProvider, homeMenuRouter, analytics, navigationEvents, navigator, schedulers, domainEvents, userRepository);
  }
}
