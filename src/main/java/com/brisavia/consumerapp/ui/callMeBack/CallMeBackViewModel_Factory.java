/*
 * Builds CallMeBackViewModel instances from nine providers stored when the factory is made. The
 * constructor and the static create method only keep the providers. No dependency is fetched until
 * get or createViewModel runs. Each run asks every provider for one value and passes the results
 * to the view model constructor by position. The class implements the raw Factory type, so get
 * returns Object and callers must cast the result.
 */
package com.brisavia.consumerapp.ui.callMeBack;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.factory.session.CallMeBackInteractor;
import com.brisavia.consumerapp.feature.requestform.RequestFormPresenter;
import com.brisavia.consumerapp.domain.factory.ValidationFieldValidator;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;
import com.brisavia.consumerapp.util.format.DistanceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CallMeBackViewModel_Factory implements Factory {
  /**
   * Each provider's type parameter, not its field name, tells which dependency it supplies;
   * sessionProvider, for example, yields an RxTransformer.
   */
  private final Provider<CallMeBackInteractor> clientProvider;

  private final Provider<RxTransformer> sessionProvider;

  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<AnalyticsManager> userRepositoryProvider;

  private final Provider<RequestFormPresenter> formRepositoryProvider;

  private final Provider<ValidationFieldValidator> vehicleRepositoryProvider;

  private final Provider<CrashReporter> analyticsProvider;

  private final Provider<DateFormatter> resourceProvider;

  private final Provider<DistanceFormatter> dispatcherProvider;

  /**
   * Keeps the providers without calling them, so building the factory creates none of the
   * dependencies.
   */
  public CallMeBackViewModel_Factory(
      Provider<CallMeBackInteractor> clientProvider,
      Provider<RxTransformer> sessionProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<AnalyticsManager> userRepositoryProvider,
      Provider<RequestFormPresenter> formRepositoryProvider,
      Provider<ValidationFieldValidator> vehicleRepositoryProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> resourceProvider,
      Provider<DistanceFormatter> dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.formRepositoryProvider = formRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Delegates to createViewModel, so each call yields a new view model.
   */
  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * Arguments are evaluated left to right, so if any provider throws, the view model is never
   * constructed. Unscoped bindings give each view model fresh dependencies.
   */
  public CallMeBackViewModel createViewModel() {
    return new CallMeBackViewModel(
        clientProvider.get(),
        sessionProvider.get(),
        navigatorProvider.get(),
        userRepositoryProvider.get(),
        formRepositoryProvider.get(),
        vehicleRepositoryProvider.get(),
        analyticsProvider.get(),
        resourceProvider.get(),
        dispatcherProvider.get());
  }

  /**
   * Same as the constructor; a null provider is not caught here and only fails when
   * createViewModel calls get on it.
   */
  public static CallMeBackViewModel_Factory create(
      Provider<CallMeBackInteractor> clientProvider,
      Provider<RxTransformer> sessionProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<AnalyticsManager> userRepositoryProvider,
      Provider<RequestFormPresenter> formRepositoryProvider,
      Provider<ValidationFieldValidator> vehicleRepositoryProvider,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> resourceProvider,
      Provider<DistanceFormatter> dispatcherProvider) {
    return new CallMeBackViewModel_Factory(
        clientProvider,
        sessionProvider,
        navigatorProvider,
        userRepositoryProvider,
        formRepositoryProvider,
        vehicleRepositoryProvider,
        analyticsProvider,
        resourceProvider,
        dispatcherProvider);
  }
}
