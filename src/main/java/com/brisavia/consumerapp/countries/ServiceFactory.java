/*
 * Builds a new CarSearchInteractor on each get call from a car search repository, crash reporter,
 * date formatter and address parser, each taken from its provider at that call; create mirrors the
 * constructor.
 */
package com.brisavia.consumerapp.countries;

import com.brisavia.consumerapp.data.carsearch2.CarSearchRepository;
import com.brisavia.consumerapp.data.geocoding.AddressParser;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so injection sites ask it for CarSearchInteractor instances instead
 * of calling the constructor.
 */
public final class ServiceFactory implements Factory<CarSearchInteractor> {
  private final Provider<CarSearchRepository> carSearchRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<AddressParser> addressParserProvider;

  public ServiceFactory(Provider<CarSearchRepository> carSearchRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<AddressParser> addressParserProvider) {
    this.carSearchRepositoryProvider = carSearchRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.addressParserProvider = addressParserProvider;
  }

  @Override
  public CarSearchInteractor get() {
    // Arguments follow constructor order; providers are resolved only here, so creating the
    // factory builds none of the four dependencies.
    return new CarSearchInteractor(carSearchRepositoryProvider.get(), crashReporterProvider.get(), dateFormatterProvider.get(), addressParserProvider.get());
  }

  /**
   * Static form of the constructor with the same parameter order.
   */
  public static ServiceFactory create(Provider<CarSearchRepository> carSearchRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<DateFormatter> dateFormatterProvider,
      Provider<AddressParser> addressParserProvider) {
    return new ServiceFactory(carSearchRepositoryProvider, crashReporterProvider, dateFormatterProvider, addressParserProvider);
  }
}
