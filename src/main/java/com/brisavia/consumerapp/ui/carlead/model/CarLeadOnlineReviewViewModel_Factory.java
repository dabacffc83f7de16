/*
 * Produces CarLeadOnlineReviewViewModel objects from seven stored providers, including a Gson
 * instance and a SingleLiveEvent of Boolean. The providers are kept at construction and only read
 * when get or createViewModel runs. Each call fetches one value from every provider and passes
 * them positionally to the view model constructor, so each call returns a distinct view model.
 */
package com.brisavia.consumerapp.ui.carlead.model;

import com.brisavia.consumerapp.data.cms.remote.CmsRepository;
import com.brisavia.consumerapp.ui.base.SingleLiveEvent;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.PriceFormatter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarLeadOnlineReviewViewModel_Factory implements Factory {
  private final Provider<NavigationManager> navigatorProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  /**
   * Unless the binding is scoped, each view model gets its own SingleLiveEvent, so an event posted
   * through one instance is not observed through another.
   */
  private final Provider<SingleLiveEvent<Boolean>> singleLiveEventProvider;

  private final Provider<CmsRepository> cmsRepositoryProvider;

  /**
   * Supplies a Gson instance for the view model's own use; this factory never touches it.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public CarLeadOnlineReviewViewModel_Factory(
      Provider<NavigationManager> navigatorProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<SingleLiveEvent<Boolean>> singleLiveEventProvider,
      Provider<CmsRepository> cmsRepositoryProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.singleLiveEventProvider = singleLiveEventProvider;
    this.cmsRepositoryProvider = cmsRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Returns the new view model as Object because Factory is implemented without a type argument.
   */
  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * Seven provider calls run in argument order before the constructor; a failure in any one stops
   * creation.
   */
  public CarLeadOnlineReviewViewModel createViewModel() {
    return new CarLeadOnlineReviewViewModel(
        navigatorProvider.get(),
        priceFormatterProvider.get(),
        singleLiveEventProvider.get(),
        cmsRepositoryProvider.get(),
        gsonProvider.get(),
        rxTransformerProvider.get(),
        crashReporterProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it is the static form of building this factory.
   */
  public static CarLeadOnlineReviewViewModel_Factory create(
      Provider<NavigationManager> navigatorProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<SingleLiveEvent<Boolean>> singleLiveEventProvider,
      Provider<CmsRepository> cmsRepositoryProvider,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new CarLeadOnlineReviewViewModel_Factory(
        navigatorProvider,
        priceFormatterProvider,
        singleLiveEventProvider,
        cmsRepositoryProvider,
        gsonProvider,
        rxTransformerProvider,
        crashReporterProvider);
  }
}
