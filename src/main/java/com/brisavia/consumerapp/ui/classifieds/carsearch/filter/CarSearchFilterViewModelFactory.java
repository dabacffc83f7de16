/*
 * Supplies CarSearchFilterViewModel instances to Dagger from thirteen providers held in final
 * fields. The constructor only stores the providers, and nothing is fetched until get(). Each
 * get() pulls one value from every provider and hands all thirteen to the view model constructor
 * in a fixed positional order. Because every call queries the providers again, whether two view
 * models share a dependency depends on what each provider returns, not on this class.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader;
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.format.NumberFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSearchFilterViewModelFactory implements Factory<CarSearchFilterViewModel> {
  /**
   * Field names here do not follow their types, so go by type: this one supplies the
   * RxTransformer, the first constructor argument.
   */
  private final Provider<RxTransformer> context;

  private final Provider<NavigationManager> navigator;

  private final Provider<AnalyticsManager> classifiedsRepository;

  private final Provider<TranslationManager> resourceProvider;

  private final Provider<NumberFormatter> logger;

  private final Provider<DistanceFormatter> analytics;

  private final Provider<PriceFormatter> formatter;

  /**
   * Provides the SearchFilterLabelFormatter, passed eighth, right after the PriceFormatter.
   */
  private final Provider<SearchFilterLabelFormatter> carSearchFilterFactory;

  private final Provider<ClassifiedsSearchUseCase> filterRepository;

  private final Provider<RecentSearchesLoader> searchRepository;

  /**
   * Provides the CarListPresenter, passed eleventh, after the RecentSearchesLoader.
   */
  private final Provider<CarListPresenter> recentSearchRepository;

  /**
   * Provides the ConfigurationProvider, passed twelfth; the CrashReporter from tracker comes last.
   */
  private final Provider<ConfigurationProvider> currencyFormatter;

  private final Provider<CrashReporter> tracker;

  public CarSearchFilterViewModelFactory(Provider<RxTransformer> context,
      Provider<NavigationManager> navigator, Provider<AnalyticsManager> classifiedsRepository,
      Provider<TranslationManager> resourceProvider, Provider<NumberFormatter> logger,
      Provider<DistanceFormatter> analytics, Provider<PriceFormatter> formatter,
      Provider<SearchFilterLabelFormatter> carSearchFilterFactory,
      Provider<ClassifiedsSearchUseCase> filterRepository,
      Provider<RecentSearchesLoader> searchRepository,
      Provider<CarListPresenter> recentSearchRepository,
      Provider<ConfigurationProvider> currencyFormatter, Provider<CrashReporter> tracker) {
    this.context = context;
    this.navigator = navigator;
    this.classifiedsRepository = classifiedsRepository;
    this.resourceProvider = resourceProvider;
    this.logger = logger;
    this.analytics = analytics;
    this.formatter = formatter;
    this.carSearchFilterFactory = carSearchFilterFactory;
    this.filterRepository = filterRepository;
    this.searchRepository = searchRepository;
    this.recentSearchRepository = recentSearchRepository;
    this.currencyFormatter = currencyFormatter;
    this.tracker = tracker;
  }

  @Override
  public CarSearchFilterViewModel get() {
    // All thirteen provider types differ, so an order that does not match the
    // CarSearchFilterViewModel constructor fails to compile rather than miswiring silently; Java
    // evaluates the arguments left to right, so any side effects of the provider calls run in this
    // order.
    return new CarSearchFilterViewModel(context.get(), navigator.get(), classifiedsRepository.get(), resourceProvider.get(), logger.get(), analytics.get(), formatter.get(), carSearchFilterFactory.get(), filterRepository.get(), searchRepository.get(), recentSearchRepository.get(), currencyFormatter.get(), tracker.get());
  }

  /**
   * Same as the constructor with the same parameter order; a new factory comes back on each call.
   */
  public static CarSearchFilterViewModelFactory create(Provider<RxTransformer> context,
      Provider<NavigationManager> navigator, Provider<AnalyticsManager> classifiedsRepository,
      Provider<TranslationManager> resourceProvider, Provider<NumberFormatter> logger,
      Provider<DistanceFormatter> analytics, Provider<PriceFormatter> formatter,
      Provider<SearchFilterLabelFormatter> carSearchFilterFactory,
      Provider<ClassifiedsSearchUseCase> filterRepository,
      Provider<RecentSearchesLoader> searchRepository,
      Provider<CarListPresenter> recentSearchRepository,
      Provider<ConfigurationProvider> currencyFormatter, Provider<CrashReporter> tracker) {
    return new CarSearchFilterViewModelFactory(context, navigator, classifiedsRepository, resourceProvider, logger, analytics, formatter, carSearchFilterFactory, filterRepository, searchRepository, recentSearchRepository, currencyFormatter, tracker);
  }
}
