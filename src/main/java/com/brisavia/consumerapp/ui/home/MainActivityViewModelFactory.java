/*
 * Produces MainActivityViewModel objects from seven providers: car details, Rx scheduling,
 * navigation, crash reporting, translation, configuration and a PublishSubject of Config. The
 * constructor and create() store the providers without resolving them. provide() queries each
 * provider once per call, in field order, and passes the values positionally into a freshly
 * constructed view model.
 */
package com.brisavia.consumerapp.ui.home;

import com.brisavia.consumerapp.domain.config.Config;
import com.brisavia.consumerapp.countries.ConfigurationInteractor;
import com.brisavia.consumerapp.cardetails.CarDetailsInteractor;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModelFactory implements Factory {
  /**
   * Typed as a CarDetailsInteractor provider and used as the first constructor argument.
   */
  private final Provider<CarDetailsInteractor> userRepository;

  private final Provider<RxTransformer> schedulers;

  private final Provider<NavigationManager> navigator;

  /**
   * Typed as a CrashReporter provider and used as the fourth argument.
   */
  private final Provider<CrashReporter> analytics;

  private final Provider<TranslationManager> resourceProvider;

  /**
   * Typed as a ConfigurationInteractor provider and used as the sixth argument.
   */
  private final Provider<ConfigurationInteractor> featureFlags;

  /**
   * Supplies the Config PublishSubject; whether it is shared with other factories taking the same
   * type depends on the provider.
   */
  private final Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents;

  public MainActivityViewModelFactory(Provider<CarDetailsInteractor> userRepository,
      Provider<RxTransformer> schedulers, Provider<NavigationManager> navigator,
      Provider<CrashReporter> analytics, Provider<TranslationManager> resourceProvider,
      Provider<ConfigurationInteractor> featureFlags,
      Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents) {
    this.userRepository = userRepository;
    this.schedulers = schedulers;
    this.navigator = navigator;
    this.analytics = analytics;
    this.resourceProvider = resourceProvider;
    this.featureFlags = featureFlags;
    this.domainEvents = domainEvents;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call constructs a new MainActivityViewModel, and the factory keeps no reference to it. A
   * throwing provider aborts the call before the constructor runs.
   */
  public MainActivityViewModel provide() {
    return new MainActivityViewModel(userRepository.get(), schedulers.get(), navigator.get(), analytics.get(), resourceProvider.get(), featureFlags.get(), domainEvents.get());
  }

  public static MainActivityViewModelFactory create(Provider<CarDetailsInteractor> userRepository,
      Provider<RxTransformer> schedulers, Provider<NavigationManager> navigator,
      Provider<CrashReporter> analytics, Provider<TranslationManager> resourceProvider,
      Provider<ConfigurationInteractor> featureFlags,
      Provider<io.reactivex.subjects.PublishSubject<Config>> domainEvents) {
    return new MainActivityViewModelFactory(userRepository, schedulers, navigator, analytics, resourceProvider, featureFlags, domainEvents);
  }
}
