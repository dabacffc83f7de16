/*
 * Creates CarDetailsInteractor objects from four injected providers: a CarLeadRepository, a
 * CrashReporter, a DateFormatter and an AddressParser. Each get() call asks every provider for its
 * current value and passes the four results straight into a new interactor. Whether those values
 * are shared depends on how the providers are scoped, not on this class.
 */
package com.brisavia.consumerapp.cardetails;

import com.brisavia.consumerapp.data.geocoding.AddressParser;
import com.brisavia.consumerapp.data.carlead2.CarLeadRepository;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory<CarDetailsInteractor> {
  private final Provider<CarLeadRepository> profileRepository;

  private final Provider<CrashReporter> analyticsProvider;

  private final Provider<DateFormatter> preferencesProvider;

  private final Provider<AddressParser> configProvider;

  /**
   * The providers are stored as given, without null checks, so a null provider only shows up as a
   * NullPointerException when get() is called.
   */
  public SessionFactory(
      Provider<CarLeadRepository> profileRepository,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> preferencesProvider,
      Provider<AddressParser> configProvider) {
    this.profileRepository = profileRepository;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CarDetailsInteractor get() {
    return new CarDetailsInteractor(
        profileRepository.get(),
        analyticsProvider.get(),
        preferencesProvider.get(),
        configProvider.get());
  }

  public static SessionFactory create(
      Provider<CarLeadRepository> profileRepository,
      Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> preferencesProvider,
      Provider<AddressParser> configProvider) {
    return new SessionFactory(
        profileRepository, analyticsProvider, preferencesProvider, configProvider);
  }
}
