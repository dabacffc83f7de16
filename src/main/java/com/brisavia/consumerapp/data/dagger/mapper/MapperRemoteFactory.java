package com.brisavia.consumerapp.data.dagger.mapper;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.m;

public final class MapperRemoteFactory implements Factory {
  private final Provider<m> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  @Override
  public Object get() {
    return create();
  }

  public MapperRemoteFactory(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Only the two shared fields are set here, retrofit and callback handler. No extra m field is
   * injected.
   */
  public TrackingRemoteDataSource create() {
    TrackingRemoteDataSource instance = new TrackingRemoteDataSource();
    // The m goes to setRetrofit and the CrashReporter to setCallbackHandler.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    return instance;
  }

  public static MapperRemoteFactory create(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider) {
    return new MapperRemoteFactory(serviceProvider, prefsProvider);
  }
}
