/*
 * Builds a CarListPresenter through SearchModule.provideClassifiedsSearchInteractor. It feeds that
 * method a search use case, the car equipment cache, the loader and saver for recent searches, and
 * merchant information. Every get() call asks each of the five providers once and calls the module
 * method afresh, so nothing here keeps the presenter between calls. create() is the static entry
 * that wires the factory with its module and providers.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.carequipment.CarEquipmentCache;
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter;
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader;
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver;
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase;
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CarDetailRepositoryFactory implements Factory<CarListPresenter> {
  /**
   * Every other factory here holds a NetworkModule, while this one holds a SearchModule.
   */
  private final SearchModule module;

  private final Provider<ClassifiedsSearchUseCase> searchUseCaseProvider;

  private final Provider<CarEquipmentCache> carEquipmentCacheProvider;

  private final Provider<RecentSearchesLoader> recentSearchesLoaderProvider;

  private final Provider<RecentSearchesSaver> recentSearchesSaverProvider;

  private final Provider<MerchantInformation> merchantInformationProvider;

  /**
   * Only stores what it is given. Nothing is resolved until get() runs, so building the factory
   * never creates any dependency.
   */
  public CarDetailRepositoryFactory(
      SearchModule module,
      Provider<ClassifiedsSearchUseCase> searchUseCaseProvider,
      Provider<CarEquipmentCache> carEquipmentCacheProvider,
      Provider<RecentSearchesLoader> recentSearchesLoaderProvider,
      Provider<RecentSearchesSaver> recentSearchesSaverProvider,
      Provider<MerchantInformation> merchantInformationProvider) {
    this.module = module;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.carEquipmentCacheProvider = carEquipmentCacheProvider;
    this.recentSearchesLoaderProvider = recentSearchesLoaderProvider;
    this.recentSearchesSaverProvider = recentSearchesSaverProvider;
    this.merchantInformationProvider = merchantInformationProvider;
  }

  @Override
  public CarListPresenter get() {
    return provide();
  }

  public CarListPresenter provide() {
    // The five providers are asked in argument order, left to right, so any side effects of
    // creating those dependencies happen in that order. If the module returns a null presenter, a
    // NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.provideClassifiedsSearchInteractor(
            searchUseCaseProvider.get(),
            carEquipmentCacheProvider.get(),
            recentSearchesLoaderProvider.get(),
            recentSearchesSaverProvider.get(),
            merchantInformationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarDetailRepositoryFactory create(
      SearchModule module,
      Provider<ClassifiedsSearchUseCase> searchUseCaseProvider,
      Provider<CarEquipmentCache> carEquipmentCacheProvider,
      Provider<RecentSearchesLoader> recentSearchesLoaderProvider,
      Provider<RecentSearchesSaver> recentSearchesSaverProvider,
      Provider<MerchantInformation> merchantInformationProvider) {
    return new CarDetailRepositoryFactory(
        module,
        searchUseCaseProvider,
        carEquipmentCacheProvider,
        recentSearchesLoaderProvider,
        recentSearchesSaverProvider,
        merchantInformationProvider);
  }
}
