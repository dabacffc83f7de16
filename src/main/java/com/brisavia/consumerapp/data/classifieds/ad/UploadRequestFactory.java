/*
 * Builds ClassifiedsAdRemoteDataSource objects for Dagger from three providers. create()
 * constructs the object, then calls ModelFieldSetters.setRetrofit,
 * ModelFieldSetters.setCallbackHandler and DocumentInjector.injectDocument in that order. It asks
 * retrofitProvider, utilProvider and documentProvider once each, in that sequence. get() forwards
 * to create(), so every call yields a new data source. UploadRequestBodyFactory takes a provider
 * of this same type.
 */
package com.brisavia.consumerapp.data.classifieds.ad;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Follows the same field-injection steps as the other remote data sources, plus a second Retrofit
 * that goes into the data source's own retrofit field through DocumentInjector.
 */
public final class UploadRequestFactory
    implements Factory<ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource> {
  /**
   * Both this field and documentProvider are Provider<Retrofit>, so swapping the first and third
   * constructor arguments would still compile but would send each Retrofit to the other setter.
   */
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Supplies the CrashReporter given to setCallbackHandler.
   */
  private final Provider<CrashReporter> utilProvider;

  private final Provider<Retrofit> documentProvider;

  public UploadRequestFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> documentProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
    this.documentProvider = documentProvider;
  }

  @Override
  public ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource get() {
    return create();
  }

  public ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource create() {
    ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource instance =
        new ClassifiedsAdRepository.ClassifiedsAdRemoteDataSource();
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    // Runs after the two ModelFieldSetters calls. The instance was just built with new, so it is
    // not null when DocumentInjector dereferences it.
    DocumentInjector.injectDocument(instance, documentProvider.get());
    return instance;
  }

  public static UploadRequestFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> documentProvider) {
    return new UploadRequestFactory(retrofitProvider, utilProvider, documentProvider);
  }
}
