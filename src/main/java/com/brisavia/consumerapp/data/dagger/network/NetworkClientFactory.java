/*
 * Builds an EnquiryRepository around the nested EnquiryRemoteDataSource type, fetching that source
 * from its one provider on every get() or create() call.
 */
package com.brisavia.consumerapp.data.dagger.network;

import com.brisavia.consumerapp.data.dagger.network.EnquiryRepository.EnquiryRemoteDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkClientFactory implements Factory {
  private final Provider<EnquiryRemoteDataSource> modelProvider;

  @Override
  public Object get() {
    return create();
  }

  public NetworkClientFactory(Provider<EnquiryRemoteDataSource> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public EnquiryRepository create() {
    // Nothing is held between calls, so each repository gets whatever source the provider hands
    // out at that time.
    return new EnquiryRepository(modelProvider.get());
  }

  public static NetworkClientFactory create(Provider<EnquiryRemoteDataSource> modelProvider) {
    return new NetworkClientFactory(modelProvider);
  }
}
