/*
 * Supplies a DateFormatter built by AppModule.provideNumberFormatter from a LocaleWrapper and a
 * CrashReporter. On every get() call, the locale provider is asked first, then the crash reporter.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.locale.LocaleWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<DateFormatter> {
  private final AppModule module;

  /**
   * Yields the LocaleWrapper, the module method's first argument.
   */
  private final Provider<LocaleWrapper> provider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ManagerFactory(AppModule module, Provider<LocaleWrapper> provider,
      Provider<CrashReporter> crashReporterProvider) {
    this.module = module;
    this.provider = provider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public DateFormatter get() {
    // A null return from the module throws NullPointerException here, so consumers of
    // DateFormatter can rely on a non-null value.
    return Preconditions.checkNotNull(
        module.provideNumberFormatter(provider.get(), crashReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerFactory create(AppModule module,
      Provider<LocaleWrapper> provider, Provider<CrashReporter> crashReporterProvider) {
    return new ManagerFactory(module, provider, crashReporterProvider);
  }
}
