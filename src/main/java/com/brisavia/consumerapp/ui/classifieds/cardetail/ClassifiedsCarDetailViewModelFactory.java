/*
 * Supplies ClassifiedsCarDetailViewModel instances to Dagger from twelve providers. They cover
 * translation, the classifieds car list, price, distance and number formatting, Rx transforming,
 * dates, ad details, ad requests, the Android PackageManager, navigation and analytics.
 * Construction only stores them, and every get() or createViewModel() call resolves all twelve and
 * constructs a new view model. Several field names do not match their types; for instance,
 * classifiedsApi holds the AdDetailsInteractor provider and classifiedsCarMapper the
 * AdRequestSubmitter provider. The wiring therefore follows type and position.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail;

import android.content.pm.PackageManager;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.addetails.AdDetailsInteractor;
import com.brisavia.consumerapp.addetails.AdRequestSubmitter;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.format.NumberFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassifiedsCarDetailViewModelFactory implements Factory<ClassifiedsCarDetailViewModel> {
  private final Provider<TranslationManager> analytics;

  private final Provider<CarListPresenter> classifiedsRepository;

  private final Provider<PriceFormatter> carMapper;

  private final Provider<DistanceFormatter> carStatusProvider;

  private final Provider<NumberFormatter> carImageLoader;

  private final Provider<RxTransformer> resources;

  private final Provider<DateFormatter> currencyFormatter;

  private final Provider<AdDetailsInteractor> classifiedsApi;

  /**
   * The one dependency here that is an Android framework type rather than an app type; like the
   * others, it is resolved only inside createViewModel.
   */
  private final Provider<PackageManager> packageManager;

  private final Provider<NavigationManager> navigator;

  private final Provider<AnalyticsManager> carDataSource;

  private final Provider<AdRequestSubmitter> classifiedsCarMapper;

  /**
   * Stores the providers without resolving or null-checking them, so a null provider surfaces as a
   * NullPointerException only on the first createViewModel call.
   */
  public ClassifiedsCarDetailViewModelFactory(
      Provider<TranslationManager> analytics,
      Provider<CarListPresenter> classifiedsRepository,
      Provider<PriceFormatter> carMapper,
      Provider<DistanceFormatter> carStatusProvider,
      Provider<NumberFormatter> carImageLoader,
      Provider<RxTransformer> resources,
      Provider<DateFormatter> currencyFormatter,
      Provider<AdDetailsInteractor> classifiedsApi,
      Provider<PackageManager> packageManager,
      Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> carDataSource,
      Provider<AdRequestSubmitter> classifiedsCarMapper) {
    this.analytics = analytics;
    this.classifiedsRepository = classifiedsRepository;
    this.carMapper = carMapper;
    this.carStatusProvider = carStatusProvider;
    this.carImageLoader = carImageLoader;
    this.resources = resources;
    this.currencyFormatter = currencyFormatter;
    this.classifiedsApi = classifiedsApi;
    this.packageManager = packageManager;
    this.navigator = navigator;
    this.carDataSource = carDataSource;
    this.classifiedsCarMapper = classifiedsCarMapper;
  }

  @Override
  public ClassifiedsCarDetailViewModel get() {
    return createViewModel();
  }

  /**
   * Resolves the providers strictly in the view model constructor's parameter order. With twelve
   * positional arguments, any dependency added or removed must change in the fields, the
   * constructor, this call and newInstance together. Each call builds a new view model and asks
   * every provider again, so whether dependencies are shared is decided by their bindings.
   */
  public ClassifiedsCarDetailViewModel createViewModel() {
    return new ClassifiedsCarDetailViewModel(
        analytics.get(), 
        classifiedsRepository.get(), 
        carMapper.get(), 
        carStatusProvider.get(), 
        carImageLoader.get(), 
        resources.get(), 
        currencyFormatter.get(), 
        classifiedsApi.get(), 
        packageManager.get(), 
        navigator.get(), 
        carDataSource.get(), 
        classifiedsCarMapper.get());
  }

  /**
   * Returns a factory over the same twelve providers in constructor order, resolving nothing
   * itself.
   */
  public static ClassifiedsCarDetailViewModelFactory newInstance(
      Provider<TranslationManager> analytics,
      Provider<CarListPresenter> classifiedsRepository,
      Provider<PriceFormatter> carMapper,
      Provider<DistanceFormatter> carStatusProvider,
      Provider<NumberFormatter> carImageLoader,
      Provider<RxTransformer> resources,
      Provider<DateFormatter> currencyFormatter,
      Provider<AdDetailsInteractor> classifiedsApi,
      Provider<PackageManager> packageManager,
      Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> carDataSource,
      Provider<AdRequestSubmitter> classifiedsCarMapper) {
    return new ClassifiedsCarDetailViewModelFactory(
        analytics, 
        classifiedsRepository, 
        carMapper, 
        carStatusProvider, 
        carImageLoader, 
        resources, 
        currencyFormatter, 
        classifiedsApi, 
        packageManager, 
        navigator, 
        carDataSource, 
        classifiedsCarMapper);
  }
}
