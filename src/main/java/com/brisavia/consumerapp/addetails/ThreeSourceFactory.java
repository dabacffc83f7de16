/*
 * Supplies AdDetailsInteractor instances built from a ClassifiedsAdRepository, a LocaleWrapper and
 * a CrashReporter. All three are fetched from their providers at the moment get() runs. The
 * factory only holds the three providers and never caches what they return.
 */
package com.brisavia.consumerapp.addetails;

import com.brisavia.consumerapp.data.classifieds.ad.ClassifiedsAdRepository;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThreeSourceFactory implements Factory<AdDetailsInteractor> {
  private final Provider<ClassifiedsAdRepository> itemRepository;

  private final Provider<LocaleWrapper> formatterProvider;

  private final Provider<CrashReporter> analyticsProvider;

  public ThreeSourceFactory(
      Provider<ClassifiedsAdRepository> itemRepository,
      Provider<LocaleWrapper> formatterProvider,
      Provider<CrashReporter> analyticsProvider) {
    this.itemRepository = itemRepository;
    this.formatterProvider = formatterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdDetailsInteractor get() {
    // Java evaluates arguments left to right, so a provider that throws stops the later ones from
    // being queried. The argument order must match the AdDetailsInteractor constructor.
    return new AdDetailsInteractor(
        itemRepository.get(), formatterProvider.get(), analyticsProvider.get());
  }

  public static ThreeSourceFactory create(
      Provider<ClassifiedsAdRepository> itemRepository,
      Provider<LocaleWrapper> formatterProvider,
      Provider<CrashReporter> analyticsProvider) {
    return new ThreeSourceFactory(itemRepository, formatterProvider, analyticsProvider);
  }
}
