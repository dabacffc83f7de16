package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository.EnquiryRemoteDataSource;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.m;

/**
 * Keeps two separate Provider<m>. Whether they yield the same object depends on the bindings, not
 * on this class.
 */
public final class NetworkServiceFactory implements Factory {
  private final Provider<m> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  private final Provider<m> retrofitProvider;

  @Override
  public Object get() {
    return create();
  }

  public NetworkServiceFactory(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<m> retrofitProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public EnquiryRemoteDataSource create() {
    EnquiryRemoteDataSource instance = new EnquiryRemoteDataSource();
    // serviceProvider feeds setRetrofit and retrofitProvider feeds retrofit4 below. Both have the
    // same type, so swapping them still compiles but changes which field gets which value.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    // The CrashReporter is passed in as the callback handler.
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    NetworkServiceInjector.injectService(instance, retrofitProvider.get());
    return instance;
  }

  public static NetworkServiceFactory create(Provider<m> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<m> retrofitProvider) {
    return new NetworkServiceFactory(serviceProvider, prefsProvider, retrofitProvider);
  }
}
