/*
 * Builds LeadSubmissionViewModel objects from eleven stored providers covering email and postcode
 * validation, lead submission, location, session, network connectivity and analytics. Construction
 * and create only keep the providers. Each createViewModel call, directly or through get, fetches
 * one value from every provider in field order and hands them to the view model constructor by
 * position. Several of these types also feed other view models in this package, so whether those
 * view models share state depends on how each binding is scoped, not on this factory.
 */
package com.brisavia.consumerapp.ui.carlead.model;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.di.location.LocationValidator;
import com.brisavia.consumerapp.di.network.EmailValidationUseCase;
import com.brisavia.consumerapp.di.network.PostCodeValidationUseCase;
import com.brisavia.consumerapp.di.profile.SessionUseCase;
import com.brisavia.consumerapp.providers.stores.CarLeadSubmissionUseCase;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.location.LocationLiveData;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.network.NetworkConnectivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LeadSubmissionViewModel_Factory implements Factory {
  private final Provider<RxTransformer> rxTransformerProvider;

  /**
   * Provides the email validation use case; a new value is fetched for every view model built.
   */
  private final Provider<EmailValidationUseCase> emailValidationUseCaseProvider;

  private final Provider<PostCodeValidationUseCase> postCodeValidationUseCaseProvider;

  private final Provider<CarLeadSubmissionUseCase> carLeadSubmissionUseCaseProvider;

  /**
   * CarLeadCreationViewModel_Factory is also fed a CarLeadUseCase; the two view models share one
   * instance only if that binding is scoped, otherwise lead data set on one screen is not seen on
   * the other.
   */
  private final Provider<CarLeadUseCase> carLeadUseCaseProvider;

  private final Provider<LocationValidator> locationValidatorProvider;

  private final Provider<SessionUseCase> sessionUseCaseProvider;

  private final Provider<NavigationManager> navigatorProvider;

  /**
   * Supplies the location source handed to the view model; this factory does not observe or start
   * it.
   */
  private final Provider<LocationLiveData> locationLiveDataProvider;

  /**
   * Provides the network connectivity helper, fetched once per view model like every other
   * dependency.
   */
  private final Provider<NetworkConnectivity> networkConnectivityProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Stores the providers only; nothing is fetched until a view model is requested.
   */
  public LeadSubmissionViewModel_Factory(
      Provider<RxTransformer> rxTransformerProvider,
      Provider<EmailValidationUseCase> emailValidationUseCaseProvider,
      Provider<PostCodeValidationUseCase> postCodeValidationUseCaseProvider,
      Provider<CarLeadSubmissionUseCase> carLeadSubmissionUseCaseProvider,
      Provider<CarLeadUseCase> carLeadUseCaseProvider,
      Provider<LocationValidator> locationValidatorProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<LocationLiveData> locationLiveDataProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    this.rxTransformerProvider = rxTransformerProvider;
    this.emailValidationUseCaseProvider = emailValidationUseCaseProvider;
    this.postCodeValidationUseCaseProvider = postCodeValidationUseCaseProvider;
    this.carLeadSubmissionUseCaseProvider = carLeadSubmissionUseCaseProvider;
    this.carLeadUseCaseProvider = carLeadUseCaseProvider;
    this.locationValidatorProvider = locationValidatorProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.locationLiveDataProvider = locationLiveDataProvider;
    this.networkConnectivityProvider = networkConnectivityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Delegates to createViewModel, returning Object because Factory is used without a type
   * argument.
   */
  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * Each call asks all eleven providers for a value, left to right, and a provider that throws
   * leaves no view model. Two calls produce two view models that share only those dependencies
   * whose bindings are scoped.
   */
  public LeadSubmissionViewModel createViewModel() {
    return new LeadSubmissionViewModel(
        rxTransformerProvider.get(),
        emailValidationUseCaseProvider.get(),
        postCodeValidationUseCaseProvider.get(),
        carLeadSubmissionUseCaseProvider.get(),
        carLeadUseCaseProvider.get(),
        locationValidatorProvider.get(),
        sessionUseCaseProvider.get(),
        navigatorProvider.get(),
        locationLiveDataProvider.get(),
        networkConnectivityProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static form of the constructor with the same eleven parameters in the same order; it does not
   * validate them, so a null provider fails only when createViewModel calls it.
   */
  public static LeadSubmissionViewModel_Factory create(
      Provider<RxTransformer> rxTransformerProvider,
      Provider<EmailValidationUseCase> emailValidationUseCaseProvider,
      Provider<PostCodeValidationUseCase> postCodeValidationUseCaseProvider,
      Provider<CarLeadSubmissionUseCase> carLeadSubmissionUseCaseProvider,
      Provider<CarLeadUseCase> carLeadUseCaseProvider,
      Provider<LocationValidator> locationValidatorProvider,
      Provider<SessionUseCase> sessionUseCaseProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<LocationLiveData> locationLiveDataProvider,
      Provider<NetworkConnectivity> networkConnectivityProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new LeadSubmissionViewModel_Factory(
        rxTransformerProvider,
        emailValidationUseCaseProvider,
        postCodeValidationUseCaseProvider,
        carLeadSubmissionUseCaseProvider,
        carLeadUseCaseProvider,
        locationValidatorProvider,
        sessionUseCaseProvider,
        navigatorProvider,
        locationLiveDataProvider,
        networkConnectivityProvider,
        analyticsProvider);
  }
}
