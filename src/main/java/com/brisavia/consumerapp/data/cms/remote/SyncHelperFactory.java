/*
 * Produces ConfigRemoteSource objects for Dagger. create() builds one and passes the Retrofit and
 * CrashReporter provider values to ModelFieldSetters.setRetrofit and setCallbackHandler in that
 * order. get() forwards to create(). The static createDefault() returns a bare instance that skips
 * both setters.
 */
package com.brisavia.consumerapp.data.cms.remote;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SyncHelperFactory implements Factory<ConfigRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CrashReporter> utilProvider;

  public SyncHelperFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public ConfigRemoteSource get() {
    return create();
  }

  public ConfigRemoteSource create() {
    ConfigRemoteSource instance = new ConfigRemoteSource();
    // Providers are resolved here on every call, not in the constructor or of().
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static SyncHelperFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new SyncHelperFactory(retrofitProvider, utilProvider);
  }

  // Creates an instance without injecting its fields.
  public static ConfigRemoteSource createDefault() {
    // No provider is involved, so this can be called without a factory instance, and neither
    // ModelFieldSetters method is applied to the result.
    return new ConfigRemoteSource();
  }
}
