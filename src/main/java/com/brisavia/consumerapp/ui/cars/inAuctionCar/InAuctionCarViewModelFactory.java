/*
 * Supplies InAuctionCarViewModel instances to Dagger from four stored providers. Each provider is
 * resolved only when get() or createViewModel() is called, and every call builds a new view model.
 * Field names differ from the types they hold, such as carStatusProvider holding the
 * DistanceFormatter provider, so type and position decide the wiring.
 */
package com.brisavia.consumerapp.ui.cars.inAuctionCar;

import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InAuctionCarViewModelFactory implements Factory<InAuctionCarViewModel> {
  private final Provider<NavigationManager> navigator;

  private final Provider<DistanceFormatter> carStatusProvider;

  private final Provider<DateFormatter> currencyFormatter;

  private final Provider<TranslationManager> analytics;

  public InAuctionCarViewModelFactory(
      Provider<NavigationManager> navigator,
      Provider<DistanceFormatter> carStatusProvider,
      Provider<DateFormatter> currencyFormatter,
      Provider<TranslationManager> analytics) {
    this.navigator = navigator;
    this.carStatusProvider = carStatusProvider;
    this.currencyFormatter = currencyFormatter;
    this.analytics = analytics;
  }

  @Override
  public InAuctionCarViewModel get() {
    return createViewModel();
  }

  /**
   * Values are passed positionally, so the order here must follow the InAuctionCarViewModel
   * constructor.
   */
  public InAuctionCarViewModel createViewModel() {
    return new InAuctionCarViewModel(
        navigator.get(),
        carStatusProvider.get(),
        currencyFormatter.get(),
        analytics.get());
  }

  /**
   * Only wraps the providers in a new factory; nothing is resolved until get() is called on the
   * result.
   */
  public static InAuctionCarViewModelFactory newInstance(
      Provider<NavigationManager> navigator,
      Provider<DistanceFormatter> carStatusProvider,
      Provider<DateFormatter> currencyFormatter,
      Provider<TranslationManager> analytics) {
    return new InAuctionCarViewModelFactory(
        navigator, carStatusProvider, currencyFormatter, analytics);
  }
}
