/*
 * Produces CarEquipmentCache instances by combining an EquipmentSearchSource with a
 * TranslationManager, both resolved from their providers each time get() is called.
 */
package com.brisavia.consumerapp.carequipment;

import com.brisavia.consumerapp.data.equipment.remote.EquipmentSearchSource;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DualSourceFactory implements Factory<CarEquipmentCache> {
  private final Provider<EquipmentSearchSource> listRepository;

  private final Provider<TranslationManager> schedulerProvider;

  public DualSourceFactory(
      Provider<EquipmentSearchSource> listRepository,
      Provider<TranslationManager> schedulerProvider) {
    this.listRepository = listRepository;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CarEquipmentCache get() {
    // A fresh cache object is created on every call, so callers that need one shared cache must
    // rely on scoping applied around this factory.
    return new CarEquipmentCache(listRepository.get(), schedulerProvider.get());
  }

  public static DualSourceFactory create(
      Provider<EquipmentSearchSource> listRepository,
      Provider<TranslationManager> schedulerProvider) {
    return new DualSourceFactory(listRepository, schedulerProvider);
  }
}
