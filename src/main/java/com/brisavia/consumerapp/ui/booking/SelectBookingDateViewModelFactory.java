/*
 * Builds a SelectBookingDateViewModel for Dagger from six providers held by the factory. get() and
 * createViewModel() resolve each provider once per call, in field order, and pass the results
 * positionally to the view model's constructor. The static create method and the public
 * constructor are interchangeable, and both return a new factory.
 */
package com.brisavia.consumerapp.ui.booking;

import com.brisavia.consumerapp.di.repository.AvailabilityService;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectBookingDateViewModelFactory implements Factory<SelectBookingDateViewModel> {
  /**
   * Each provider is kept unresolved under its constructor parameter's name; the declared type
   * shows what it supplies, so tracker yields the TranslationManager and configuration yields the
   * DateFormatter.
   */
  private final Provider<TranslationManager> tracker;

  private final Provider<RxTransformer> schedulers;

  private final Provider<NavigationManager> navigator;

  private final Provider<AvailabilityService> bookingService;

  private final Provider<DateFormatter> configuration;

  private final Provider<MarketingPropertySender> errorHandler;

  @Override
  public SelectBookingDateViewModel get() {
    return createViewModel();
  }

  public SelectBookingDateViewModelFactory(Provider<TranslationManager> tracker,
      Provider<RxTransformer> schedulers, Provider<NavigationManager> navigator,
      Provider<AvailabilityService> bookingService, Provider<DateFormatter> configuration,
      Provider<MarketingPropertySender> errorHandler) {
    this.tracker = tracker;
    this.schedulers = schedulers;
    this.navigator = navigator;
    this.bookingService = bookingService;
    this.configuration = configuration;
    this.errorHandler = errorHandler;
  }

  /**
   * A null provider, or one whose get() throws, makes this call fail before any view model exists;
   * the arguments must keep the order of the view model's parameter list.
   */
  public SelectBookingDateViewModel createViewModel() {
    return new SelectBookingDateViewModel(
        tracker.get(),
				schedulers.get(),
				navigator.get(),
				bookingService.get(),
        configuration.get(),
				errorHandler.get());
  }

  public static SelectBookingDateViewModelFactory create(Provider<TranslationManager> tracker,
      Provider<RxTransformer> schedulers, Provider<NavigationManager> navigator,
      Provider<AvailabilityService> bookingService, Provider<DateFormatter> configuration,
      Provider<MarketingPropertySender> errorHandler) {
    return new SelectBookingDateViewModelFactory(tracker, schedulers, navigator, bookingService, configuration, errorHandler);
  }
}
