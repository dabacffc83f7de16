package com.brisavia.consumerapp.data.dagger.mapper;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MapperRemoteFactory implements Factory {
  private final Provider<Retrofit> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  @Override
  public Object get() {
    return create();
  }

  public MapperRemoteFactory(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Only the two shared fields are set here, retrofit and callback handler. No extra Retrofit field is
   * injected.
   */
  public TrackingRemoteDataSource create() {
    TrackingRemoteDataSource instance = new TrackingRemoteDataSource();
    // The Retrofit goes to setRetrofit and the CrashReporter to setCallbackHandler.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    return instance;
  }

  public static MapperRemoteFactory create(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    return new MapperRemoteFactory(serviceProvider, prefsProvider);
  }
}
