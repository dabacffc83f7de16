/*
 * Supplies the AnalyticsManager that AppModule.provideAnalyticsTracker assembles from three
 * trackers: Firebase, internal and Adjust. Each get() asks all three providers, then calls the
 * module once with them. The combined result passes through checkNotNull, which throws
 * NullPointerException with the non-@Nullable message if the module returns null.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker;
import com.brisavia.consumerapp.data.analytics.firebase.FirebaseAnalyticsTracker;
import com.brisavia.consumerapp.data.analytics.internal.InternalAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryCombinerFactory implements Factory<AnalyticsManager> {
  private final AppModule module;

  private final Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider;

  private final Provider<InternalAnalyticsTracker> internalTrackerProvider;

  private final Provider<AdjustTracker> adjustTrackerProvider;

  public RepositoryCombinerFactory(AppModule module,
      Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      Provider<InternalAnalyticsTracker> internalTrackerProvider,
      Provider<AdjustTracker> adjustTrackerProvider) {
    this.module = module;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.adjustTrackerProvider = adjustTrackerProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Arguments are evaluated left to right, so the Firebase tracker is obtained first, then the
    // internal one, then Adjust; if any provider throws, the module method is not called.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTracker(
            firebaseTrackerProvider.get(), internalTrackerProvider.get(), adjustTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryCombinerFactory create(AppModule module,
      Provider<FirebaseAnalyticsTracker> firebaseTrackerProvider,
      Provider<InternalAnalyticsTracker> internalTrackerProvider,
      Provider<AdjustTracker> adjustTrackerProvider) {
    return new RepositoryCombinerFactory(module, firebaseTrackerProvider, internalTrackerProvider, adjustTrackerProvider);
  }
}
