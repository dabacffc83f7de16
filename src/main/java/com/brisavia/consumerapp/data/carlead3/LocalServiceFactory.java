/*
 * Produces a CarLeadRemoteDataSource that starts empty and receives its Retrofit and CrashReporter
 * through ModelFieldSetters before it is returned. get() delegates to create(), and the static
 * create(...) only wraps the two providers. Each request therefore builds a new instance and
 * queries both providers again.
 */
package com.brisavia.consumerapp.data.carlead3;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LocalServiceFactory implements Factory {
  private final Provider<Retrofit> serviceProvider;

  /**
   * Supplies the CrashReporter handed to setCallbackHandler; it is read afresh on every create().
   */
  private final Provider<CrashReporter> prefsProvider;

  @Override
  public Object get() {
    return create();
  }

  public LocalServiceFactory(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * The Retrofit goes to setRetrofit and the CrashReporter to setCallbackHandler. The instance is
   * returned only after both are set.
   */
  public CarLeadRemoteDataSource create() {
    CarLeadRemoteDataSource instance = new CarLeadRemoteDataSource();
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    return instance;
  }

  public static LocalServiceFactory create(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    return new LocalServiceFactory(serviceProvider, prefsProvider);
  }
}
