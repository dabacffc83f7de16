/*
 * Builds CarListViewModel instances for Dagger from ten stored providers. Each provider is
 * resolved only when get() or createViewModel() runs, and every call constructs a new view model.
 * Field names do not follow the types they hold; for example, resources holds the RxTransformer
 * provider. The wiring is therefore set by type and argument position, not by name.
 */
package com.brisavia.consumerapp.ui.cars;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.countries.CarSearchInteractor;
import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.CountryFormatter;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarListViewModelFactory implements Factory<CarListViewModel> {
  /**
   * Providers are stored without a null check, so a null one fails with a NullPointerException
   * only when createViewModel calls get() on it.
   */
  private final Provider<RxTransformer> resources;

  private final Provider<NavigationManager> navigator;

  private final Provider<CarSearchInteractor> carRepository;

  private final Provider<SessionUseCase> carListUseCase;

  private final Provider<TranslationManager> analytics;

  private final Provider<CrashReporter> connectivity;

  private final Provider<DateFormatter> currencyFormatter;

  private final Provider<PriceFormatter> carMapper;

  private final Provider<CountryFormatter> dateFormatter;

  private final Provider<AnalyticsManager> carDataSource;

  public CarListViewModelFactory(
      Provider<RxTransformer> resources,
      Provider<NavigationManager> navigator,
      Provider<CarSearchInteractor> carRepository,
      Provider<SessionUseCase> carListUseCase,
      Provider<TranslationManager> analytics,
      Provider<CrashReporter> connectivity,
      Provider<DateFormatter> currencyFormatter,
      Provider<PriceFormatter> carMapper,
      Provider<CountryFormatter> dateFormatter,
      Provider<AnalyticsManager> carDataSource) {
    this.resources = resources;
    this.navigator = navigator;
    this.carRepository = carRepository;
    this.carListUseCase = carListUseCase;
    this.analytics = analytics;
    this.connectivity = connectivity;
    this.currencyFormatter = currencyFormatter;
    this.carMapper = carMapper;
    this.dateFormatter = dateFormatter;
    this.carDataSource = carDataSource;
  }

  /**
   * Delegates to createViewModel, so the Dagger entry point and the direct method give equivalent
   * but separately built instances.
   */
  @Override
  public CarListViewModel get() {
    return createViewModel();
  }

  /**
   * Calls get() on each provider in the order of the CarListViewModel constructor's parameters,
   * because arguments are positional. Adding or reordering a dependency means changing the fields,
   * both parameter lists and this call together. No instance is cached, and whether dependencies
   * are shared between view models depends on how each provider is bound.
   */
  public CarListViewModel createViewModel() {
    return new CarListViewModel(
        resources.get(),
        navigator.get(),
        carRepository.get(),
        carListUseCase.get(),
        analytics.get(),
        connectivity.get(),
        currencyFormatter.get(),
        carMapper.get(),
        dateFormatter.get(),
        carDataSource.get());
  }

  /**
   * Returns a factory rather than a view model, built from the same providers in constructor
   * order; callers get a view model by calling get() on it.
   */
  public static CarListViewModelFactory newInstance(
      Provider<RxTransformer> resources,
      Provider<NavigationManager> navigator,
      Provider<CarSearchInteractor> carRepository,
      Provider<SessionUseCase> carListUseCase,
      Provider<TranslationManager> analytics,
      Provider<CrashReporter> connectivity,
      Provider<DateFormatter> currencyFormatter,
      Provider<PriceFormatter> carMapper,
      Provider<CountryFormatter> dateFormatter,
      Provider<AnalyticsManager> carDataSource) {
    return new CarListViewModelFactory(
        resources,
        navigator,
        carRepository,
        carListUseCase,
        analytics,
        connectivity,
        currencyFormatter,
        carMapper,
        dateFormatter,
        carDataSource);
  }
}
