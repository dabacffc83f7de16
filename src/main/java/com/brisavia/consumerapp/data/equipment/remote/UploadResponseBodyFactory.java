/*
 * Turns an EquipmentSearchRemoteSource provider into EquipmentSearchSource instances for Dagger.
 * The provider is consulted only inside create(), never in the constructor or of().
 * UploadResponseFactory in this package produces values of the provider's type.
 */
package com.brisavia.consumerapp.data.equipment.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps an EquipmentSearchRemoteSource in a new EquipmentSearchSource on every get().
 */
public final class UploadResponseBodyFactory implements Factory<EquipmentSearchSource> {
  private final Provider<EquipmentSearchSource.EquipmentSearchRemoteSource> provider;

  public UploadResponseBodyFactory(
      Provider<EquipmentSearchSource.EquipmentSearchRemoteSource> provider) {
    this.provider = provider;
  }

  @Override
  public EquipmentSearchSource get() {
    return create();
  }

  public EquipmentSearchSource create() {
    // Passes exactly one provider value to the constructor per call.
    return new EquipmentSearchSource(provider.get());
  }

  public static UploadResponseBodyFactory of(
      Provider<EquipmentSearchSource.EquipmentSearchRemoteSource> provider) {
    return new UploadResponseBodyFactory(provider);
  }
}
