/*
 * Creates a TrackingRepository for each get() or create() call, passing in the
 * TrackingRemoteDataSource its single provider returns at that moment.
 */
package com.brisavia.consumerapp.data.dagger.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapperFactory implements Factory {
  private final Provider<TrackingRemoteDataSource> sourceProvider;

  @Override
  public Object get() {
    return create();
  }

  public MapperFactory(Provider<TrackingRemoteDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public TrackingRepository create() {
    // Nothing is cached: two calls give two repositories, which share a source only if the
    // provider returns the same one.
    return new TrackingRepository(sourceProvider.get());
  }

  public static MapperFactory create(Provider<TrackingRemoteDataSource> sourceProvider) {
    return new MapperFactory(sourceProvider);
  }
}
