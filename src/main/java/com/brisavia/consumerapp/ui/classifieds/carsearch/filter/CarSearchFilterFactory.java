/*
 * Builds a SearchFilterLabelFormatter for Dagger from three providers: a TranslationManager, a
 * PriceFormatter and a DistanceFormatter. Each get() asks every provider for a value at that
 * moment and passes the three in that fixed order to the constructor, so no formatter is cached
 * here.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter;

import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarSearchFilterFactory implements Factory<SearchFilterLabelFormatter> {
  private final Provider<TranslationManager> resourceProvider;

  private final Provider<PriceFormatter> formatter;

  /**
   * Holds the DistanceFormatter source, which is passed third to the constructor.
   */
  private final Provider<DistanceFormatter> analytics;

  public CarSearchFilterFactory(Provider<TranslationManager> resourceProvider,
      Provider<PriceFormatter> formatter, Provider<DistanceFormatter> analytics) {
    this.resourceProvider = resourceProvider;
    this.formatter = formatter;
    this.analytics = analytics;
  }

  @Override
  public SearchFilterLabelFormatter get() {
    return new SearchFilterLabelFormatter(resourceProvider.get(), formatter.get(), analytics.get());
  }

  /**
   * Static entry point equal to calling the constructor; each call returns a new factory.
   */
  public static CarSearchFilterFactory create(Provider<TranslationManager> resourceProvider,
      Provider<PriceFormatter> formatter, Provider<DistanceFormatter> analytics) {
    return new CarSearchFilterFactory(resourceProvider, formatter, analytics);
  }
}
