/*
 * Builds AnalyticsTracker instances from three providers: a TrackingRepository, an RxTransformer
 * and a CrashReporter. Every get() call constructs a fresh tracker and queries all three providers
 * afresh; the only state kept is the providers themselves, assigned once in the constructor
 * through final fields.
 */
package com.brisavia.consumerapp.providers.repositories;

import com.brisavia.consumerapp.data.dagger.mapper.TrackingRepository;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AnalyticsTracker> {
  private final Provider<TrackingRepository> storeProvider;

  private final Provider<RxTransformer> networkProvider;

  private final Provider<CrashReporter> analyticsProvider;

  public RepositoryFactory(Provider<TrackingRepository> storeProvider,
      Provider<RxTransformer> networkProvider, Provider<CrashReporter> analyticsProvider) {
    this.storeProvider = storeProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return createInstance();
  }

  public AnalyticsTracker createInstance() {
    // Provider lookups run left to right, store, transformer, then crash reporter, which is the
    // order the tracker constructor takes them.
    return new AnalyticsTracker(storeProvider.get(), networkProvider.get(), analyticsProvider.get());
  }

  public static RepositoryFactory create(Provider<TrackingRepository> storeProvider,
      Provider<RxTransformer> networkProvider, Provider<CrashReporter> analyticsProvider) {
    return new RepositoryFactory(storeProvider, networkProvider, analyticsProvider);
  }
}
