package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository.EnquiryRemoteDataSource;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Keeps two separate Provider<Retrofit>. Whether they yield the same object depends on the bindings, not
 * on this class.
 */
public final class NetworkServiceFactory implements Factory {
  private final Provider<Retrofit> serviceProvider;

  private final Provider<CrashReporter> prefsProvider;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return create();
  }

  public NetworkServiceFactory(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<Retrofit> retrofitProvider) {
    this.serviceProvider = serviceProvider;
    this.prefsProvider = prefsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public EnquiryRemoteDataSource create() {
    EnquiryRemoteDataSource instance = new EnquiryRemoteDataSource();
    // serviceProvider feeds setRetrofit and retrofitProvider feeds its own retrofit field below. Both have the
    // same type, so swapping them still compiles but changes which field gets which value.
    ModelFieldSetters.setRetrofit(instance, serviceProvider.get());
    // The CrashReporter is passed in as the callback handler.
    ModelFieldSetters.setCallbackHandler(instance, prefsProvider.get());
    NetworkServiceInjector.injectService(instance, retrofitProvider.get());
    return instance;
  }

  public static NetworkServiceFactory create(Provider<Retrofit> serviceProvider,
      Provider<CrashReporter> prefsProvider, Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceFactory(serviceProvider, prefsProvider, retrofitProvider);
  }
}
