/*
 * Supplies a new MarketingRepository on each get() call, passing the constructor whatever
 * MarketingRemoteDataSource the single provider returns at that moment; create only wraps the
 * constructor.
 */
package com.brisavia.consumerapp.data.api;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RetrofitServiceFactory implements Factory<MarketingRepository> {
  private final Provider<MarketingRemoteDataSource> provider;

  public RetrofitServiceFactory(Provider<MarketingRemoteDataSource> provider) {
    this.provider = provider;
  }

  @Override
  public MarketingRepository get() {
    return new MarketingRepository(provider.get());
  }

  public static RetrofitServiceFactory create(Provider<MarketingRemoteDataSource> provider) {
    return new RetrofitServiceFactory(provider);
  }
}
