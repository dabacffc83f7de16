package com.brisavia.consumerapp.data.carlead3;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.m;

public final class LocalServiceFactory implements Factory {
  private final Provider<m> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  @Override
  public Object get() {
    return create();
  }

  public LocalServiceFactory(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * The m goes to setRetrofit and the CrashReporter to setCallbackHandler. The instance is
   * returned only after both are set.
   */
  public CarLeadRemoteDataSource create() {
    CarLeadRemoteDataSource instance = new CarLeadRemoteDataSource();
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    return instance;
  }

  public static LocalServiceFactory create(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    return new LocalServiceFactory(serviceProvider, prefsProvider);
  }
}
