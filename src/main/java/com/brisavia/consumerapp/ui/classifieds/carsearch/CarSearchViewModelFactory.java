/*
 * Produces CarSearchViewModel instances for Dagger from seven providers. They cover the
 * classifieds car list, translation, Rx transforming, navigation, image loading utilities,
 * analytics and number formatting. The constructor and newInstance only store providers, while
 * get() delegates to createViewModel, which resolves each one and builds a new view model on every
 * call. Field names do not track their types; for example, searchFilterStore holds the
 * ImageLoaderUtils provider, so type and position set the wiring.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.format.NumberFormatter;
import com.brisavia.consumerapp.util.image.ImageLoaderUtils;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSearchViewModelFactory implements Factory<CarSearchViewModel> {
  private final Provider<CarListPresenter> classifiedsRepository;

  private final Provider<TranslationManager> analytics;

  private final Provider<RxTransformer> resources;

  private final Provider<NavigationManager> navigator;

  private final Provider<ImageLoaderUtils> searchFilterStore;

  private final Provider<AnalyticsManager> carDataSource;

  private final Provider<NumberFormatter> carImageLoader;

  /**
   * No provider is resolved or checked here, so binding failures and null providers appear only
   * when a view model is first requested.
   */
  public CarSearchViewModelFactory(
      Provider<CarListPresenter> classifiedsRepository,
      Provider<TranslationManager> analytics,
      Provider<RxTransformer> resources,
      Provider<NavigationManager> navigator,
      Provider<ImageLoaderUtils> searchFilterStore,
      Provider<AnalyticsManager> carDataSource,
      Provider<NumberFormatter> carImageLoader) {
    this.classifiedsRepository = classifiedsRepository;
    this.analytics = analytics;
    this.resources = resources;
    this.navigator = navigator;
    this.searchFilterStore = searchFilterStore;
    this.carDataSource = carDataSource;
    this.carImageLoader = carImageLoader;
  }

  @Override
  public CarSearchViewModel get() {
    return createViewModel();
  }

  /**
   * Arguments are positional and must follow the CarSearchViewModel constructor order. Nothing is
   * cached, so each call gives a distinct view model.
   */
  public CarSearchViewModel createViewModel() {
    return new CarSearchViewModel(
        classifiedsRepository.get(),
        analytics.get(),
        resources.get(),
        navigator.get(),
        searchFilterStore.get(),
        carDataSource.get(),
        carImageLoader.get());
  }

  /**
   * Builds the factory only; call get() on the result to obtain a view model.
   */
  public static CarSearchViewModelFactory newInstance(
      Provider<CarListPresenter> classifiedsRepository,
      Provider<TranslationManager> analytics,
      Provider<RxTransformer> resources,
      Provider<NavigationManager> navigator,
      Provider<ImageLoaderUtils> searchFilterStore,
      Provider<AnalyticsManager> carDataSource,
      Provider<NumberFormatter> carImageLoader) {
    return new CarSearchViewModelFactory(
        classifiedsRepository,
        analytics,
        resources,
        navigator,
        searchFilterStore,
        carDataSource,
        carImageLoader);
  }
}
