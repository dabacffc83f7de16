/*
 * Dagger factory that builds a LoginViewModel from seven providers: Rx transformer, login use
 * case, input validation use case, countries provider, translation manager, navigation manager and
 * analytics manager. Construction only stores the providers. Each get or createViewModel call
 * resolves all seven and passes them to a new view model.
 */
package com.brisavia.consumerapp.ui.login;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.countries.CountriesProvider;
import com.brisavia.consumerapp.di.network.InputValidationUseCase;
import com.brisavia.consumerapp.di.profile.LoginUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginViewModelFactory implements Factory {
  private final Provider<RxTransformer> utilProvider;

  private final Provider<LoginUseCase> interactorProvider;

  private final Provider<InputValidationUseCase> presenterProvider;

  private final Provider<CountriesProvider> analyticsProvider;

  private final Provider<TranslationManager> schedulerProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<AnalyticsManager> repositoryProvider;

  /**
   * Fields are matched to types rather than to their names: for example, presenterProvider
   * supplies the InputValidationUseCase and analyticsProvider the CountriesProvider, so wire by
   * type when reordering.
   */
  public LoginViewModelFactory(Provider<RxTransformer> utilProvider,
      Provider<LoginUseCase> interactorProvider,
      Provider<InputValidationUseCase> presenterProvider, Provider<CountriesProvider> analyticsProvider,
      Provider<TranslationManager> schedulerProvider, Provider<NavigationManager> navigatorProvider,
      Provider<AnalyticsManager> repositoryProvider) {
    this.utilProvider = utilProvider;
    this.interactorProvider = interactorProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.schedulerProvider = schedulerProvider;
    this.navigatorProvider = navigatorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public LoginViewModel createViewModel() {
    // Positional arguments follow LoginViewModel's parameter order; each provider is queried once
    // per call, left to right, so a provider that throws stops construction before later ones are
    // read.
    return new LoginViewModel(utilProvider.get(), interactorProvider.get(), presenterProvider.get(),
        analyticsProvider.get(), schedulerProvider.get(), navigatorProvider.get(),
        repositoryProvider.get());
  }

  /**
   * Static entry point that forwards all seven providers unchanged to the constructor, in the same
   * order.
   */
  public static LoginViewModelFactory create(Provider<RxTransformer> utilProvider,
      Provider<LoginUseCase> interactorProvider,
      Provider<InputValidationUseCase> presenterProvider, Provider<CountriesProvider> analyticsProvider,
      Provider<TranslationManager> schedulerProvider, Provider<NavigationManager> navigatorProvider,
      Provider<AnalyticsManager> repositoryProvider) {
    return new LoginViewModelFactory(utilProvider, interactorProvider, presenterProvider,
        analyticsProvider, schedulerProvider, navigatorProvider, repositoryProvider);
  }
}
