/*
 * Creates CmsRepository.CmsRemoteSource objects for Dagger. Each create() call constructs the
 * nested type and passes retrofitProvider's Retrofit to setRetrofit and utilProvider's
 * CrashReporter to setCallbackHandler through ModelFieldSetters. get() calls create(), so each
 * request gets its own instance.
 */
package com.brisavia.consumerapp.data.cms.remote;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SyncRepositoryFactory implements Factory<CmsRepository.CmsRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Holds the CrashReporter provider used for setCallbackHandler, despite the field name.
   */
  private final Provider<CrashReporter> utilProvider;

  public SyncRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public CmsRepository.CmsRemoteSource get() {
    return create();
  }

  public CmsRepository.CmsRemoteSource create() {
    CmsRepository.CmsRemoteSource instance = new CmsRepository.CmsRemoteSource();
    // Neither provider is queried before this line.
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    return instance;
  }

  public static SyncRepositoryFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider) {
    return new SyncRepositoryFactory(retrofitProvider, utilProvider);
  }
}
