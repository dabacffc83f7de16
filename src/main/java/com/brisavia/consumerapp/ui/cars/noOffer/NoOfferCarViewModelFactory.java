/*
 * Creates a NoOfferCarViewModel from a navigation manager and a distance formatter. Both are
 * pulled from their providers on each get(), which returns a new view model every call, while
 * newInstance only builds the factory.
 */
package com.brisavia.consumerapp.ui.cars.noOffer;

import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NoOfferCarViewModelFactory implements Factory<NoOfferCarViewModel> {
  private final Provider<NavigationManager> navigator;

  private final Provider<DistanceFormatter> carStatusProvider;

  public NoOfferCarViewModelFactory(
      Provider<NavigationManager> navigator, Provider<DistanceFormatter> carStatusProvider) {
    this.navigator = navigator;
    this.carStatusProvider = carStatusProvider;
  }

  @Override
  public NoOfferCarViewModel get() {
    return createViewModel();
  }

  /**
   * Navigator is resolved first and carStatusProvider second, following the view model
   * constructor's positional parameters.
   */
  public NoOfferCarViewModel createViewModel() {
    return new NoOfferCarViewModel(navigator.get(), carStatusProvider.get());
  }

  public static NoOfferCarViewModelFactory newInstance(
      Provider<NavigationManager> navigator, Provider<DistanceFormatter> carStatusProvider) {
    return new NoOfferCarViewModelFactory(navigator, carStatusProvider);
  }
}
