/*
 * Dagger factory that builds a BasicHomeManager from analytics, car lead use case, navigation and
 * Rx transformer providers. These are the same first four dependencies the onboarding home factory
 * takes, without the preference flags and session use case.
 */
package com.brisavia.consumerapp.ui.home.presenter2;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory {
  private final Provider<AnalyticsManager> repositoryProvider;

  private final Provider<CarLeadUseCase> sessionProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<RxTransformer> utilProvider;

  /**
   * Keeps the providers unresolved; create is the static entry point that calls this constructor
   * with the same arguments.
   */
  public HomeViewModelFactory(Provider<AnalyticsManager> repositoryProvider,
      Provider<CarLeadUseCase> sessionProvider, Provider<NavigationManager> navigatorProvider,
      Provider<RxTransformer> utilProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public BasicHomeManager createViewModel() {
    // Builds a new manager on each call; the four providers are read left to right in the
    // constructor's parameter order.
    return new BasicHomeManager(repositoryProvider.get(), sessionProvider.get(), navigatorProvider.get(),
        utilProvider.get());
  }

  public static HomeViewModelFactory create(Provider<AnalyticsManager> repositoryProvider,
      Provider<CarLeadUseCase> sessionProvider, Provider<NavigationManager> navigatorProvider,
      Provider<RxTransformer> utilProvider) {
    return new HomeViewModelFactory(repositoryProvider, sessionProvider, navigatorProvider,
        utilProvider);
  }
}
