/*
 * Builds DateTimePickerViewModel objects from one NavigationManager provider. The constructor and
 * create() only store the provider, and nothing is resolved until provide() runs.
 */
package com.brisavia.consumerapp.ui.dateTimePicker;

import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateTimePickerViewModelFactory implements Factory {
  private final Provider<NavigationManager> navigator;

  public DateTimePickerViewModelFactory(Provider<NavigationManager> navigator) {
    this.navigator = navigator;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call asks the provider again and constructs a new view model with new, so two calls never
   * return the same view model object.
   */
  public DateTimePickerViewModel provide() {
    return new DateTimePickerViewModel(navigator.get());
  }

  public static DateTimePickerViewModelFactory create(Provider<NavigationManager> navigator) {
    return new DateTimePickerViewModelFactory(navigator);
  }
}
