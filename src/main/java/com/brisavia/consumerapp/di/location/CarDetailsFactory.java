/*
 * Dagger factory that builds a LocationValidator from three providers, fetching a
 * GoogleLocationRepository, an AddressParser and a CrashReporter on each get call. It caches
 * nothing, so every call returns a new validator; create is the static entry point that wires the
 * providers in.
 */
package com.brisavia.consumerapp.di.location;

import com.brisavia.consumerapp.data.geocoding.AddressParser;
import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRepository;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarDetailsFactory implements Factory<LocationValidator> {
  private final Provider<GoogleLocationRepository> documentProvider;

  private final Provider<AddressParser> carProvider;

  private final Provider<CrashReporter> helperProvider;

  public CarDetailsFactory(Provider<GoogleLocationRepository> documentProvider, Provider<AddressParser> carProvider, Provider<CrashReporter> helperProvider) {
    this.documentProvider = documentProvider;
    this.carProvider = carProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public LocationValidator get() {
    // Argument order must match the LocationValidator constructor: repository, parser, then crash
    // reporter.
    return new LocationValidator(documentProvider.get(), carProvider.get(), helperProvider.get());
  }

  public static CarDetailsFactory create(Provider<GoogleLocationRepository> documentProvider, Provider<AddressParser> carProvider, Provider<CrashReporter> helperProvider) {
    return new CarDetailsFactory(documentProvider, carProvider, helperProvider);
  }
}
