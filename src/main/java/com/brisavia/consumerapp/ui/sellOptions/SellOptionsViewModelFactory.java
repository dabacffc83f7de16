/*
 * Builds SellOptionsViewModel objects for Dagger from four providers that are handed in at
 * construction and kept in final fields. Nothing is fetched when the factory is made. Each call to
 * get() asks every provider for a value at that moment and passes the four values to a new view
 * model. The static create method does the same job as the constructor.
 */
package com.brisavia.consumerapp.ui.sellOptions;

import com.brisavia.consumerapp.preferences.PreferenceFlags;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.RxTransformer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SellOptionsViewModelFactory implements Factory<SellOptionsViewModel> {
  private final Provider<RxTransformer> utilsProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<PreferenceFlags> repositoryProvider;

  private final Provider<CarLeadUseCase> resourcesProvider;

  public SellOptionsViewModelFactory(
      Provider<RxTransformer> utilsProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<PreferenceFlags> repositoryProvider,
      Provider<CarLeadUseCase> resourcesProvider) {
    this.utilsProvider = utilsProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SellOptionsViewModel get() {
    // Arguments must keep the view model constructor's order: RxTransformer, NavigationManager,
    // PreferenceFlags, then CarLeadUseCase. Nothing is cached, so every get() call returns a fresh
    // view model.
    SellOptionsViewModel instance =
        new SellOptionsViewModel(
            utilsProvider.get(),
            navigatorProvider.get(),
            repositoryProvider.get(),
            resourcesProvider.get());
    return instance;
  }

  public static SellOptionsViewModelFactory create(
      Provider<RxTransformer> utilsProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<PreferenceFlags> repositoryProvider,
      Provider<CarLeadUseCase> resourcesProvider) {
    return new SellOptionsViewModelFactory(
        utilsProvider, navigatorProvider, repositoryProvider, resourcesProvider);
  }
}
