/*
 * Assembles RequestFormPresenter from six providers: a RequestFormLoader and a
 * SaveRequestFormUseCase, the types CombinedSourceFactory and LinkedSourceFactory build, plus
 * countries, session, Rx transformer and crash reporting. Each get() constructs a new presenter
 * and pulls one value from every provider, so two presenters receive separate loaders unless those
 * providers are scoped. The providers are held, not invoked, at construction, so this factory can
 * be wired before any dependency exists.
 */
package com.brisavia.consumerapp.feature.requestform;

import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.countries.CountriesProvider;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenPresenterFactory implements Factory<RequestFormPresenter> {
  private final Provider<RequestFormLoader> combinedSourceProvider;

  private final Provider<SaveRequestFormUseCase> linkedSourceProvider;

  private final Provider<CountriesProvider> screenProvider;

  private final Provider<SessionUseCase> navigatorProvider;

  private final Provider<RxTransformer> networkProvider;

  private final Provider<CrashReporter> analyticsProvider;

  public ScreenPresenterFactory(Provider<RequestFormLoader> combinedSourceProvider,
      Provider<SaveRequestFormUseCase> linkedSourceProvider,
      Provider<CountriesProvider> screenProvider, Provider<SessionUseCase> navigatorProvider,
      Provider<RxTransformer> networkProvider, Provider<CrashReporter> analyticsProvider) {
    this.combinedSourceProvider = combinedSourceProvider;
    this.linkedSourceProvider = linkedSourceProvider;
    this.screenProvider = screenProvider;
    this.navigatorProvider = navigatorProvider;
    this.networkProvider = networkProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RequestFormPresenter get() {
    return createInstance();
  }

  public RequestFormPresenter createInstance() {
    // Java evaluates these six lookups left to right, in the constructor's parameter order of
    // loader, save use case, countries, session, Rx transformer and crash reporter, so any side
    // effects inside the providers run in that sequence.
    return new RequestFormPresenter(combinedSourceProvider.get(), linkedSourceProvider.get(), screenProvider.get(), navigatorProvider.get(), networkProvider.get(), analyticsProvider.get());
  }

  /**
   * create is equivalent to the public constructor and takes the same six providers in the same
   * order.
   */
  public static ScreenPresenterFactory create(
      Provider<RequestFormLoader> combinedSourceProvider,
      Provider<SaveRequestFormUseCase> linkedSourceProvider,
      Provider<CountriesProvider> screenProvider, Provider<SessionUseCase> navigatorProvider,
      Provider<RxTransformer> networkProvider, Provider<CrashReporter> analyticsProvider) {
    return new ScreenPresenterFactory(combinedSourceProvider, linkedSourceProvider, screenProvider, navigatorProvider, networkProvider, analyticsProvider);
  }
}
