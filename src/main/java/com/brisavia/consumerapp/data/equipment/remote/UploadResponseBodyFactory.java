package com.brisavia.consumerapp.data.equipment.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps an EquipmentSearchRemoteSource in a new EquipmentSearchRepository on every get().
 */
public final class UploadResponseBodyFactory implements Factory<EquipmentSearchRepository> {
  private final Provider<EquipmentSearchRepository.EquipmentSearchRemoteSource> provider;

  public UploadResponseBodyFactory(
      Provider<EquipmentSearchRepository.EquipmentSearchRemoteSource> provider) {
    this.provider = provider;
  }

  @Override
  public EquipmentSearchRepository get() {
    return create();
  }

  public EquipmentSearchRepository create() {
    // The remote source comes fresh from the provider on each call.
    return new EquipmentSearchRepository(provider.get());
  }

  public static UploadResponseBodyFactory of(
      Provider<EquipmentSearchRepository.EquipmentSearchRemoteSource> provider) {
    return new UploadResponseBodyFactory(provider);
  }
}
