/*
 * Creates CarSearchRemoteDataSource objects for Dagger. create() constructs the object, then calls
 * ModelFieldSetters.setRetrofit with the Retrofit provider's value and setCallbackHandler with the
 * CrashReporter provider's value, one after the other. get() forwards to create(), so repeated
 * calls give distinct instances.
 */
package com.brisavia.consumerapp.data.carsearch2;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SettingsRepositoryFactory implements Factory<CarSearchRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Despite the name, this provides the CrashReporter that setCallbackHandler receives.
   */
  private final Provider<CrashReporter> utilProvider;

  public SettingsRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public CarSearchRemoteDataSource get() {
    return create();
  }

  public CarSearchRemoteDataSource create() {
    CarSearchRemoteDataSource instance = new CarSearchRemoteDataSource();
    // Provider values are fetched only here; of() and the constructor just keep the references, so
    // building the factory resolves nothing.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static SettingsRepositoryFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new SettingsRepositoryFactory(retrofitProvider, utilProvider);
  }
}
