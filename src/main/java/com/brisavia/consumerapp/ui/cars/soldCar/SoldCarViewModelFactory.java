/*
 * Builds SoldCarViewModel instances from four providers for navigation, price, country and
 * distance formatting, resolving all four on every get() so each call yields a new view model. The
 * field carMapper holds the PriceFormatter provider and dateFormatter holds the CountryFormatter
 * provider, so wiring follows type and position rather than field name.
 */
package com.brisavia.consumerapp.ui.cars.soldCar;

import com.brisavia.consumerapp.util.format.CountryFormatter;
import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SoldCarViewModelFactory implements Factory<SoldCarViewModel> {
  private final Provider<NavigationManager> navigator;

  private final Provider<PriceFormatter> carMapper;

  private final Provider<CountryFormatter> dateFormatter;

  private final Provider<DistanceFormatter> carStatusProvider;

  public SoldCarViewModelFactory(
      Provider<NavigationManager> navigator,
      Provider<PriceFormatter> carMapper,
      Provider<CountryFormatter> dateFormatter,
      Provider<DistanceFormatter> carStatusProvider) {
    this.navigator = navigator;
    this.carMapper = carMapper;
    this.dateFormatter = dateFormatter;
    this.carStatusProvider = carStatusProvider;
  }

  @Override
  public SoldCarViewModel get() {
    return createViewModel();
  }

  /**
   * Providers are read in the constructor's parameter order, and the factory keeps no instance
   * between calls.
   */
  public SoldCarViewModel createViewModel() {
    return new SoldCarViewModel(
        navigator.get(), carMapper.get(), dateFormatter.get(), carStatusProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a factory, not a view model.
   */
  public static SoldCarViewModelFactory newInstance(
      Provider<NavigationManager> navigator,
      Provider<PriceFormatter> carMapper,
      Provider<CountryFormatter> dateFormatter,
      Provider<DistanceFormatter> carStatusProvider) {
    return new SoldCarViewModelFactory(navigator, carMapper, dateFormatter, carStatusProvider);
  }
}
