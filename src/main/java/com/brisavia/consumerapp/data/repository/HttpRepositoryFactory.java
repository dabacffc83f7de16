/*
 * Builds a TranslationRemoteDataSource per get() call in two steps. The DateFormatter goes to the
 * constructor. Then a Retrofit and a CrashReporter are handed with the instance to
 * ModelFieldSetters, the same pair of setters ApiServiceFactory uses for its data source.
 */
package com.brisavia.consumerapp.data.repository;

import retrofit2.Retrofit;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpRepositoryFactory implements Factory<TranslationRemoteDataSource> {
  /**
   * utilProvider yields the DateFormatter and utilAProvider the CrashReporter; keep the two apart
   * when editing, as their names do not show the types.
   */
  private final Provider<DateFormatter> utilProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CrashReporter> utilAProvider;

  public HttpRepositoryFactory(Provider<DateFormatter> utilProvider,
      Provider<Retrofit> retrofitProvider, Provider<CrashReporter> utilAProvider) {
    this.utilProvider = utilProvider;
    this.retrofitProvider = retrofitProvider;
    this.utilAProvider = utilAProvider;
  }

  @Override
  public TranslationRemoteDataSource get() {
    TranslationRemoteDataSource instance = new TranslationRemoteDataSource(utilProvider.get());
    // Runs after construction, so the constructor receives only the formatter.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilAProvider.get());
    return instance;
  }

  public static HttpRepositoryFactory create(Provider<DateFormatter> utilProvider,
      Provider<Retrofit> retrofitProvider, Provider<CrashReporter> utilAProvider) {
    return new HttpRepositoryFactory(utilProvider, retrofitProvider, utilAProvider);
  }
}
