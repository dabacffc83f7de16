/*
 * Despite the class name, supplies an AdjustTracker. Each get() passes the Context from
 * contextProvider to AppModule.provideAdjustAnalyticsTracker and returns the result after
 * checkNotNull, which throws NullPointerException with the non-@Nullable message if the module
 * returns null.
 */
package com.brisavia.consumerapp.di.modules;

import android.content.Context;

import com.brisavia.consumerapp.data.analytics.tracking.adjust.AdjustTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalStorageFactory implements Factory<AdjustTracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LocalStorageFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdjustTracker get() {
    return Preconditions.checkNotNull(
        module.provideAdjustAnalyticsTracker(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalStorageFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new LocalStorageFactory(module, contextProvider);
  }
}
