/*
 * Builds a ContactMeRepository around the ContactMeRemoteDataSource from its provider. get() and
 * create() both produce a new repository each time.
 */
package com.brisavia.consumerapp.data.contactme;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DetailServiceFactory implements Factory<ContactMeRepository> {
  private final Provider<ContactMeRemoteDataSource> provider;

  public DetailServiceFactory(Provider<ContactMeRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public ContactMeRepository get() {
    return create();
  }

  public ContactMeRepository create() {
    // The provider is asked for a value once per call.
    return new ContactMeRepository(provider.get());
  }

  public static DetailServiceFactory of(Provider<ContactMeRemoteDataSource> provider) {
    return new DetailServiceFactory(provider);
  }
}
