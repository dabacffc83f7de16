/*
 * Assigns formatter fields directly on a CarSearchFragment, one static method per field. Neither
 * method checks its argument, so a null is stored as is, and parameter names differ from the
 * fields they set.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch;

import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;

/**
 * Helper class to inject dependencies.
 */
public final class CarSearchFieldInjector {
  public static void injectCarMapper(CarSearchFragment carSearchFragment,
      PriceFormatter carMapper) {
    carSearchFragment.priceFormatter = carMapper;
  }

  public static void injectCarStatusProvider(CarSearchFragment carSearchFragment,
      DistanceFormatter carStatusProvider) {
    carSearchFragment.mileageFormatter = carStatusProvider;
  }
}
