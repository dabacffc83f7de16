/*
 * Supplies BranchSelectorViewModel objects to Dagger. The constructor or the static create method
 * captures thirteen providers, and get() delegates to createViewModel(), which resolves each
 * provider and passes the results positionally to the view model's constructor. The factory holds
 * only these providers, so it has no state that changes between calls.
 */
package com.brisavia.consumerapp.ui.branchpicker;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.branchsearch.BranchSearchInteractor;
import com.brisavia.consumerapp.di.location.LocationValidator;
import com.brisavia.consumerapp.di.location.PlaceSearchLiveData;
import com.brisavia.consumerapp.di.network.PostCodeValidationUseCase;
import com.brisavia.consumerapp.ui.base.SingleLiveEvent;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.location.LocationLiveData;
import com.brisavia.consumerapp.util.marketing.MarketingPropertySender;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.network.NetworkConnectivity;
import com.brisavia.consumerapp.util.permission.LocationPermissions;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BranchSelectorViewModel from thirteen providers; each createViewModel call asks every
 * provider again.
 */
public final class BranchSelectorViewModelFactory implements Factory<BranchSelectorViewModel> {
  /**
   * Field names follow the constructor parameters, but the generic type decides the dependency:
   * for example, localeProvider supplies NetworkConnectivity and preferences supplies
   * LocationPermissions.
   */
  private final Provider<RxTransformer> schedulers;

  private final Provider<NavigationManager> navigator;

  private final Provider<BranchSearchInteractor> locationRepository;

  private final Provider<LocationLiveData> locationService;

  private final Provider<NetworkConnectivity> localeProvider;

  private final Provider<PlaceSearchLiveData> branchRepository;

  private final Provider<MarketingPropertySender> errorHandler;

  /**
   * Because the SingleLiveEvent is reached through a Provider, each createViewModel call fetches
   * it afresh; whether that gives a new event or a shared one depends on the binding behind this
   * provider.
   */
  private final Provider<SingleLiveEvent<Boolean>> loadingState;

  private final Provider<PostCodeValidationUseCase> branchMapper;

  private final Provider<LocationValidator> branchQuery;

  private final Provider<LocationPermissions> preferences;

  private final Provider<AnalyticsManager> sessionStore;

  private final Provider<TranslationManager> translationManager;

  /**
   * Delegates so that Dagger and direct callers of createViewModel get the same wiring.
   */
  @Override
  public BranchSelectorViewModel get() {
    return createViewModel();
  }

  /**
   * Only stores references and calls no provider, so building the factory cannot fail on a
   * dependency; a null provider surfaces only when createViewModel calls get() on it.
   */
  public BranchSelectorViewModelFactory(Provider<RxTransformer> schedulers,
      Provider<NavigationManager> navigator,
      Provider<BranchSearchInteractor> locationRepository, Provider<LocationLiveData> locationService,
      Provider<NetworkConnectivity> localeProvider,
      Provider<PlaceSearchLiveData> branchRepository, Provider<MarketingPropertySender> errorHandler,
      Provider<SingleLiveEvent<Boolean>> loadingState, Provider<PostCodeValidationUseCase> branchMapper,
      Provider<LocationValidator> branchQuery, Provider<LocationPermissions> preferences,
      Provider<AnalyticsManager> sessionStore, Provider<TranslationManager> translationManager) {
    this.schedulers = schedulers;
    this.navigator = navigator;
    this.locationRepository = locationRepository;
    this.locationService = locationService;
    this.localeProvider = localeProvider;
    this.branchRepository = branchRepository;
    this.errorHandler = errorHandler;
    this.loadingState = loadingState;
    this.branchMapper = branchMapper;
    this.branchQuery = branchQuery;
    this.preferences = preferences;
    this.sessionStore = sessionStore;
    this.translationManager = translationManager;
  }

  /**
   * The thirteen get() calls run left to right, schedulers first and translationManager last; an
   * exception from any of them stops construction and propagates to the caller.
   */
  public BranchSelectorViewModel createViewModel() {
    // Arguments are positional and must keep the order of BranchSelectorViewModel's constructor
    // parameters.
    return new BranchSelectorViewModel(
        schedulers.get(),
				navigator.get(),
				locationRepository.get(),
				locationService.get(),
				localeProvider.get(),
				branchRepository.get(),
				errorHandler.get(),
				loadingState.get(),
				branchMapper.get(),
				branchQuery.get(),
				preferences.get(),
				sessionStore.get(),
				translationManager.get());
  }

  /**
   * Returns a new factory on every call; unlike ProviderTypeDeserializerFactory, there is no
   * cached instance, because each factory is bound to its own providers.
   */
  public static BranchSelectorViewModelFactory create(Provider<RxTransformer> schedulers,
      Provider<NavigationManager> navigator,
      Provider<BranchSearchInteractor> locationRepository, Provider<LocationLiveData> locationService,
      Provider<NetworkConnectivity> localeProvider,
      Provider<PlaceSearchLiveData> branchRepository, Provider<MarketingPropertySender> errorHandler,
      Provider<SingleLiveEvent<Boolean>> loadingState, Provider<PostCodeValidationUseCase> branchMapper,
      Provider<LocationValidator> branchQuery, Provider<LocationPermissions> preferences,
      Provider<AnalyticsManager> sessionStore, Provider<TranslationManager> translationManager) {
    return new BranchSelectorViewModelFactory(schedulers, navigator, locationRepository, locationService, localeProvider, branchRepository, errorHandler, loadingState, branchMapper, branchQuery, preferences, sessionStore, translationManager);
  }
}
