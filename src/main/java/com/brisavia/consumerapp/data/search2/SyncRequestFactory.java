/*
 * Builds a RemoteSearchTemplateSource per get() call from three providers. retrofitProvider and
 * serviceProvider share a type, so each call may pull two separate Retrofit values: one for the
 * shared setters and one for SyncServiceInjector.
 */
package com.brisavia.consumerapp.data.search2;

import retrofit2.Retrofit;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Fills RemoteSearchTemplateSource in two stages: first the shared fields through
 * ModelFieldSetters, then its own retrofit field through SyncServiceInjector.
 */
public final class SyncRequestFactory
    implements Factory<SearchTemplateRepository.RemoteSearchTemplateSource> {
  /**
   * retrofitProvider feeds ModelFieldSetters.setRetrofit, while serviceProvider feeds
   * SyncServiceInjector. Both are Provider<Retrofit>, so passing them to the constructor in the
   * wrong order would still compile.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CrashReporter> utilProvider;

  private final Provider<Retrofit> serviceProvider;

  public SyncRequestFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> serviceProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchTemplateRepository.RemoteSearchTemplateSource get() {
    SearchTemplateRepository.RemoteSearchTemplateSource instance =
        new SearchTemplateRepository.RemoteSearchTemplateSource();
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    // SyncServiceInjector writes instance.retrofit directly, and does so after the shared setters
    // have run.
    SyncServiceInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static SyncRequestFactory create(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> serviceProvider) {
    return new SyncRequestFactory(retrofitProvider, utilProvider, serviceProvider);
  }
}
