/*
 * Builds a GoogleLocationRemoteDataSource in three steps after its no-argument constructor. The
 * shared ModelFieldSetters give it a Retrofit and a CrashReporter, then CacheServiceInjector
 * writes a second Retrofit straight into the source's own retrofit field. The two
 * Provider<Retrofit> fields are separate, and whether they yield one object depends on the
 * bindings. Every get() or create() call repeats the whole sequence for a new instance.
 */
package com.brisavia.consumerapp.data.dagger.cache;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CacheRepositoryFactory implements Factory {
  private final Provider<Retrofit> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  /**
   * Feeds only the injectService step, kept apart from serviceProvider.
   */
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return create();
  }

  public CacheRepositoryFactory(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<Retrofit> retrofitProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public GoogleLocationRemoteDataSource create() {
    GoogleLocationRemoteDataSource instance = new GoogleLocationRemoteDataSource();
    // serviceProvider goes to setRetrofit and retrofitProvider to the data source's own retrofit field through
    // CacheServiceInjector. Both are Provider<Retrofit>, so mixing them up still compiles.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    // The callback handler is set between the two Retrofit steps. The providers are queried in the
    // order serviceProvider, prefsProvider, retrofitProvider, once each per call.
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    CacheServiceInjector.injectService(instance, retrofitProvider.get());
    return instance;
  }

  public static CacheRepositoryFactory create(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<Retrofit> retrofitProvider) {
    return new CacheRepositoryFactory(serviceProvider, prefsProvider, retrofitProvider);
  }
}
