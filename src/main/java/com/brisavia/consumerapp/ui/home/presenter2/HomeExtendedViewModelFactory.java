/*
 * Dagger factory that builds an OnBoardingHomeManager from six providers: analytics, car lead use
 * case, navigation, Rx transformer, preference flags and session use case. The static create
 * method and the constructor only store the providers without calling them. Only get or
 * createViewModel resolves them, once for each manager built.
 */
package com.brisavia.consumerapp.ui.home.presenter2;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.preferences.PreferenceFlags;
import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeExtendedViewModelFactory implements Factory {
  private final Provider<AnalyticsManager> repositoryProvider;

  private final Provider<CarLeadUseCase> sessionProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<RxTransformer> utilProvider;

  private final Provider<PreferenceFlags> settingsProvider;

  private final Provider<SessionUseCase> resourcesProvider;

  /**
   * Stores the providers as given; nothing is resolved here, so a provider that throws does so
   * only when a manager is created.
   */
  public HomeExtendedViewModelFactory(Provider<AnalyticsManager> repositoryProvider,
      Provider<CarLeadUseCase> sessionProvider, Provider<NavigationManager> navigatorProvider,
      Provider<RxTransformer> utilProvider, Provider<PreferenceFlags> settingsProvider,
      Provider<SessionUseCase> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.utilProvider = utilProvider;
    this.settingsProvider = settingsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public OnBoardingHomeManager createViewModel() {
    // Arguments are passed by position, so this order must match OnBoardingHomeManager's parameter
    // list; Java evaluates them left to right, so the analytics provider is queried first and the
    // session use case last.
    return new OnBoardingHomeManager(repositoryProvider.get(), sessionProvider.get(),
        navigatorProvider.get(), utilProvider.get(), settingsProvider.get(), resourcesProvider.get());
  }

  public static HomeExtendedViewModelFactory create(Provider<AnalyticsManager> repositoryProvider,
      Provider<CarLeadUseCase> sessionProvider, Provider<NavigationManager> navigatorProvider,
      Provider<RxTransformer> utilProvider, Provider<PreferenceFlags> settingsProvider,
      Provider<SessionUseCase> resourcesProvider) {
    return new HomeExtendedViewModelFactory(repositoryProvider, sessionProvider, navigatorProvider,
        utilProvider, settingsProvider, resourcesProvider);
  }
}
