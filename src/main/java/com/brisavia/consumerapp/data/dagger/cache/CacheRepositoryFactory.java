package com.brisavia.consumerapp.data.dagger.cache;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.m;

public final class CacheRepositoryFactory implements Factory {
  private final Provider<m> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  private final Provider<m> retrofitProvider;

  @Override
  public Object get() {
    return create();
  }

  public CacheRepositoryFactory(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<m> retrofitProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Returned only after all three fields are set, so callers never see a partly filled instance.
   */
  public GoogleLocationRemoteDataSource create() {
    GoogleLocationRemoteDataSource instance = new GoogleLocationRemoteDataSource();
    // serviceProvider goes to setRetrofit and retrofitProvider to retrofit5 through
    // CacheServiceInjector. Both are Provider<m>, so mixing them up still compiles.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    // The CrashReporter becomes the callback handler.
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    CacheServiceInjector.injectService(instance, retrofitProvider.get());
    return instance;
  }

  public static CacheRepositoryFactory create(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<m> retrofitProvider) {
    return new CacheRepositoryFactory(serviceProvider, prefsProvider, retrofitProvider);
  }
}
