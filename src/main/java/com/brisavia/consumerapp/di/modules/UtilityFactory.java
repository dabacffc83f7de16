/*
 * Supplies the CrashReporter from AppModule.provideCrashlyticsWrapper, which takes no arguments.
 * get() calls it each time and throws NullPointerException with the non-@Nullable message if it
 * returns null.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilityFactory implements Factory<CrashReporter> {
  private final AppModule module;

  public UtilityFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return Preconditions.checkNotNull(
        module.provideCrashlyticsWrapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilityFactory create(AppModule module) {
    return new UtilityFactory(module);
  }
}
