/*
 * Builds EquipmentSearchRemoteSource objects for Dagger from three providers. create() constructs
 * the object, then calls ModelFieldSetters.setRetrofit, ModelFieldSetters.setCallbackHandler and
 * ResponseDocumentInjector.injectDocument in that order. It asks retrofitProvider, utilProvider
 * and documentProvider once each, in that sequence. get() delegates to create(), so every call
 * returns a new instance. UploadResponseBodyFactory wraps values of this type.
 */
package com.brisavia.consumerapp.data.equipment.remote;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Follows the same field-injection steps as the other remote data sources, plus a second Retrofit
 * that goes into the data source's own retrofit field through ResponseDocumentInjector.
 */
public final class UploadResponseFactory
    implements Factory<EquipmentSearchSource.EquipmentSearchRemoteSource> {
  /**
   * Shares the Provider<Retrofit> type with documentProvider, so exchanging the first and third
   * constructor arguments would compile yet route each Retrofit to the wrong setter.
   */
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Supplies the CrashReporter handed to setCallbackHandler.
   */
  private final Provider<CrashReporter> utilProvider;

  private final Provider<Retrofit> documentProvider;

  public UploadResponseFactory(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> documentProvider) {
    this.retrofitProvider = retrofitProvider;
    this.utilProvider = utilProvider;
    this.documentProvider = documentProvider;
  }

  @Override
  public EquipmentSearchSource.EquipmentSearchRemoteSource get() {
    return create();
  }

  public EquipmentSearchSource.EquipmentSearchRemoteSource create() {
    EquipmentSearchSource.EquipmentSearchRemoteSource instance =
        new EquipmentSearchSource.EquipmentSearchRemoteSource();
    ModelFieldSetters.setRetrofit(instance, retrofitProvider.get());
    ModelFieldSetters.setCallbackHandler(instance, utilProvider.get());
    // Comes last, after both ModelFieldSetters calls. The instance was just created with new, so
    // it is not null when the injector dereferences it.
    ResponseDocumentInjector.injectDocument(instance, documentProvider.get());
    return instance;
  }

  public static UploadResponseFactory of(Provider<Retrofit> retrofitProvider,
      Provider<CrashReporter> utilProvider, Provider<Retrofit> documentProvider) {
    return new UploadResponseFactory(retrofitProvider, utilProvider, documentProvider);
  }
}
