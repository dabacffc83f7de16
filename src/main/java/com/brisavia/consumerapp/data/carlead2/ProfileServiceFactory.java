package com.brisavia.consumerapp.data.carlead2;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new CarLeadRepository around the CarLeadRemoteDataSource from its provider each time
 * get() or create() runs.
 */
public final class ProfileServiceFactory implements Factory<CarLeadRepository> {
  private final Provider<CarLeadRemoteDataSource> provider;

  public ProfileServiceFactory(Provider<CarLeadRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public CarLeadRepository get() {
    return create();
  }

  public CarLeadRepository create() {
    // One provider lookup per call, which happens when the repository is created.
    return new CarLeadRepository(provider.get());
  }

  public static ProfileServiceFactory of(Provider<CarLeadRemoteDataSource> provider) {
    return new ProfileServiceFactory(provider);
  }
}
