/*
 * Builds TimePickerViewModel objects from four providers: navigation, analytics, date formatting
 * and a TimeSlotCalculator. Providers are stored at construction and resolved only inside
 * provide().
 */
package com.brisavia.consumerapp.ui.dateTimePicker.time;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.di.session.TimeSlotCalculator;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers and never caches a view model, so the factory itself carries no per-screen
 * state.
 */
public final class TimePickerViewModelFactory implements Factory {
  private final Provider<NavigationManager> navigator;

  private final Provider<AnalyticsManager> bookingRepository;

  private final Provider<DateFormatter> eventBus;

  private final Provider<TimeSlotCalculator> resourceProvider;

  public TimePickerViewModelFactory(Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> bookingRepository, Provider<DateFormatter> eventBus,
      Provider<TimeSlotCalculator> resourceProvider) {
    this.navigator = navigator;
    this.bookingRepository = bookingRepository;
    this.eventBus = eventBus;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call resolves all four providers in field order and passes them positionally to a new
   * TimePickerViewModel; reordering the arguments breaks compilation only because the four types
   * differ.
   */
  public TimePickerViewModel provide() {
    return new TimePickerViewModel(navigator.get(), bookingRepository.get(), eventBus.get(), resourceProvider.get());
  }

  /**
   * Static shortcut for the constructor with identical argument order.
   */
  public static TimePickerViewModelFactory create(Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> bookingRepository, Provider<DateFormatter> eventBus,
      Provider<TimeSlotCalculator> resourceProvider) {
    return new TimePickerViewModelFactory(navigator, bookingRepository, eventBus, resourceProvider);
  }
}
