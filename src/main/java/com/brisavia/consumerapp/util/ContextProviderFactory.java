/*
 * Builds AssetReader instances for Dagger by pairing an Android Context with a CrashReporter. Both
 * providers are stored at construction and are read only inside get(), which creates a new
 * AssetReader on every call rather than caching one. create() is a static route to the same
 * constructor.
 */
package com.brisavia.consumerapp.util;

import android.content.Context;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<AssetReader> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public ContextProviderFactory(
      Provider<Context> contextProvider, Provider<CrashReporter> crashReporterProvider) {
    this.contextProvider = contextProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public AssetReader get() {
    AssetReader instance =
        new AssetReader(this.contextProvider.get(), this.crashReporterProvider.get());
    return instance;
  }

  public static ContextProviderFactory create(
      Provider<Context> contextProvider, Provider<CrashReporter> crashReporterProvider) {
    return new ContextProviderFactory(contextProvider, crashReporterProvider);
  }
}
