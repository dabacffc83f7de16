/*
 * Builds RxTransformer objects for Dagger, each one built around a CrashReporter taken from the
 * stored provider. The provider is asked again on every get() call, and a new RxTransformer is
 * returned each time. create() simply wraps the constructor.
 */
package com.brisavia.consumerapp.util;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UtilFactory implements Factory<RxTransformer> {
  private final Provider<CrashReporter> crashReporterProvider;

  public UtilFactory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public RxTransformer get() {
    RxTransformer instance = new RxTransformer(this.crashReporterProvider.get());
    return instance;
  }

  public static UtilFactory create(Provider<CrashReporter> crashReporterProvider) {
    return new UtilFactory(crashReporterProvider);
  }
}
