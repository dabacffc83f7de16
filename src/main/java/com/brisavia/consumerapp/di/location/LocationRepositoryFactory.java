/*
 * Dagger factory that builds a PlaceSearchLiveData from four providers: a GoogleApiClient.Builder,
 * a GoogleLocationRepository, a Geocoder and an RxTransformer. Each get call asks every provider
 * again and constructs a new instance, so any sharing of these objects depends on how the
 * providers themselves are scoped.
 */
package com.brisavia.consumerapp.di.location;

import android.location.Geocoder;

import com.brisavia.consumerapp.data.dagger.cache.GoogleLocationRepository;
import com.brisavia.consumerapp.util.RxTransformer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationRepositoryFactory implements Factory<PlaceSearchLiveData> {
  private final Provider<com.google.android.gms.common.api.GoogleApiClient.Builder> apiClientProvider;

  private final Provider<GoogleLocationRepository> dataProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<RxTransformer> settingsProvider;

  public LocationRepositoryFactory(Provider<com.google.android.gms.common.api.GoogleApiClient.Builder> apiClientProvider, Provider<GoogleLocationRepository> dataProvider, Provider<Geocoder> geocoderProvider, Provider<RxTransformer> settingsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.dataProvider = dataProvider;
    this.geocoderProvider = geocoderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PlaceSearchLiveData get() {
    // Each call passes whatever the four providers return at that moment, in the order the
    // PlaceSearchLiveData constructor expects.
    return new PlaceSearchLiveData(apiClientProvider.get(), dataProvider.get(), geocoderProvider.get(), settingsProvider.get());
  }

  public static LocationRepositoryFactory create(Provider<com.google.android.gms.common.api.GoogleApiClient.Builder> apiClientProvider, Provider<GoogleLocationRepository> dataProvider, Provider<Geocoder> geocoderProvider, Provider<RxTransformer> settingsProvider) {
    return new LocationRepositoryFactory(apiClientProvider, dataProvider, geocoderProvider, settingsProvider);
  }
}
