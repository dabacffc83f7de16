/*
 * Builds a MarketingRemoteDataSource on each get() call. It constructs the object with no
 * arguments, then hands it to ModelFieldSetters together with a Retrofit and a CrashReporter
 * pulled from the two providers. create is only a static shortcut for the constructor.
 */
package com.brisavia.consumerapp.data.api;

import retrofit2.Retrofit;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<MarketingRemoteDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CrashReporter> utilProvider;

  public ApiServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public MarketingRemoteDataSource get() {
    MarketingRemoteDataSource instance = new MarketingRemoteDataSource();
    // Neither value is passed to the constructor, so code in it runs before these setters do; each
    // call pulls a fresh value from each provider.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static ApiServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new ApiServiceFactory(retrofitProvider, utilProvider);
  }
}
