/*
 * Builds ContactMeRemoteDataSource objects for Dagger. create() instantiates the class, then calls
 * ModelFieldSetters.setRetrofit with the Retrofit provider's value and setCallbackHandler with the
 * CrashReporter provider's value. get() routes through create(), so every call yields a separate
 * data source.
 */
package com.brisavia.consumerapp.data.contactme;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DetailRepositoryFactory implements Factory<ContactMeRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Provides the CrashReporter passed to setCallbackHandler, despite its name.
   */
  private final Provider<CrashReporter> utilProvider;

  public DetailRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public ContactMeRemoteDataSource get() {
    return create();
  }

  public ContactMeRemoteDataSource create() {
    ContactMeRemoteDataSource instance = new ContactMeRemoteDataSource();
    // This is where the providers are first asked for values; the constructor and of() only store
    // them.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static DetailRepositoryFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new DetailRepositoryFactory(retrofitProvider, utilProvider);
  }
}
