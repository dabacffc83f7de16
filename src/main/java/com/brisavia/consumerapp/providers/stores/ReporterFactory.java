/*
 * Assembles CarLeadSubmissionUseCase from five collaborators: a CarLeadRepository, a
 * JsonSerializer, a CrashReporter, a DateFormatter and an AddressParser. Each get() call builds a
 * fresh use case and pulls one value from every provider. The factory keeps only the providers,
 * assigned once through final fields, so it carries no state from one request to the next.
 */
package com.brisavia.consumerapp.providers.stores;

import com.brisavia.consumerapp.data.carlead3.CarLeadRepository;
import com.brisavia.consumerapp.data.geocoding.AddressParser;
import com.brisavia.consumerapp.util.JsonSerializer;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReporterFactory implements Factory<CarLeadSubmissionUseCase> {
  private final Provider<CarLeadRepository> storeProvider;

  private final Provider<JsonSerializer> preferencesProvider;

  private final Provider<CrashReporter> analyticsProvider;

  private final Provider<DateFormatter> validatorProvider;

  private final Provider<AddressParser> messageStoreProvider;

  public ReporterFactory(Provider<CarLeadRepository> storeProvider,
      Provider<JsonSerializer> preferencesProvider, Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> validatorProvider, Provider<AddressParser> messageStoreProvider) {
    this.storeProvider = storeProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.validatorProvider = validatorProvider;
    this.messageStoreProvider = messageStoreProvider;
  }

  @Override
  public CarLeadSubmissionUseCase get() {
    return createInstance();
  }

  public CarLeadSubmissionUseCase createInstance() {
    // Providers are queried left to right in the constructor's order (repository, serializer,
    // crash reporter, date formatter, address parser), so that is also the order in which any side
    // effects inside the providers occur.
    return new CarLeadSubmissionUseCase(storeProvider.get(), preferencesProvider.get(), analyticsProvider.get(), validatorProvider.get(), messageStoreProvider.get());
  }

  /**
   * create mirrors the constructor exactly, a static entry point taking the same five providers in
   * the same order.
   */
  public static ReporterFactory create(Provider<CarLeadRepository> storeProvider,
      Provider<JsonSerializer> preferencesProvider, Provider<CrashReporter> analyticsProvider,
      Provider<DateFormatter> validatorProvider, Provider<AddressParser> messageStoreProvider) {
    return new ReporterFactory(storeProvider, preferencesProvider, analyticsProvider, validatorProvider, messageStoreProvider);
  }
}
