/*
 * Supplies a new EnquiryUseCase on each get() call, wrapping whatever EnquiryRepository the held
 * provider returns at that moment; the provider is only stored at construction and first queried
 * on demand.
 */
package com.brisavia.consumerapp.feature.requestform;

import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataSourceFactory implements Factory<EnquiryUseCase> {
  private final Provider<EnquiryRepository> provider;

  public DataSourceFactory(Provider<EnquiryRepository> provider) {
    this.provider = provider;
  }

  @Override
  public EnquiryUseCase get() {
    return createInstance();
  }

  public EnquiryUseCase createInstance() {
    return new EnquiryUseCase(provider.get());
  }

  public static DataSourceFactory create(Provider<EnquiryRepository> provider) {
    return new DataSourceFactory(provider);
  }
}
