/*
 * Creates DatePickerViewModel objects from eight dependency providers held in final fields. The
 * constructor and create() only store the providers, so building the factory resolves nothing and
 * fails on nothing. Work happens in provide(), which calls get() once on every provider and passes
 * the results by position to the view model constructor. get() returns the same result through the
 * untyped Factory interface.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.date;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.factory.session.AvailableTimesInteractor;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.config.ConfigurationProvider;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatePickerViewModelFactory implements Factory {
  private final Provider<NavigationManager> navigator;

  /**
   * Typed as an AnalyticsManager provider; its value goes into the second constructor argument of
   * the view model.
   */
  private final Provider<AnalyticsManager> bookingRepository;

  private final Provider<LocaleWrapper> userPreferences;

  private final Provider<ConfigurationProvider> dateFormatter;

  private final Provider<AvailableTimesInteractor> resourceProvider;

  private final Provider<DateFormatter> eventBus;

  private final Provider<CrashReporter> analytics;

  private final Provider<RxTransformer> schedulers;

  public DatePickerViewModelFactory(Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> bookingRepository, Provider<LocaleWrapper> userPreferences,
      Provider<ConfigurationProvider> dateFormatter, Provider<AvailableTimesInteractor> resourceProvider,
      Provider<DateFormatter> eventBus, Provider<CrashReporter> analytics,
      Provider<RxTransformer> schedulers) {
    this.navigator = navigator;
    this.bookingRepository = bookingRepository;
    this.userPreferences = userPreferences;
    this.dateFormatter = dateFormatter;
    this.resourceProvider = resourceProvider;
    this.eventBus = eventBus;
    this.analytics = analytics;
    this.schedulers = schedulers;
  }

  /**
   * Returns Object because Factory is implemented raw here; code that needs the concrete
   * DatePickerViewModel type should call provide() directly.
   */
  @Override
  public Object get() {
    return provide();
  }

  /**
   * Providers are queried left to right, and each call builds a new view model. If any provider
   * throws, the constructor never runs. A null provider field is not caught when the factory is
   * built and surfaces here as a NullPointerException. Arguments bind by position, so their order
   * must follow the DatePickerViewModel constructor's parameter list.
   */
  public DatePickerViewModel provide() {
    return new DatePickerViewModel(navigator.get(), bookingRepository.get(), userPreferences.get(), dateFormatter.get(), resourceProvider.get(), eventBus.get(), analytics.get(), schedulers.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers in the same order.
   */
  public static DatePickerViewModelFactory create(Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> bookingRepository, Provider<LocaleWrapper> userPreferences,
      Provider<ConfigurationProvider> dateFormatter, Provider<AvailableTimesInteractor> resourceProvider,
      Provider<DateFormatter> eventBus, Provider<CrashReporter> analytics,
      Provider<RxTransformer> schedulers) {
    return new DatePickerViewModelFactory(navigator, bookingRepository, userPreferences, dateFormatter, resourceProvider, eventBus, analytics, schedulers);
  }
}
