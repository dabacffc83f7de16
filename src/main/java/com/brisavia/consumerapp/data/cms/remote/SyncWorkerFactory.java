/*
 * Wraps the provider's ConfigRemoteSource in a new ConfigRepository on every get() or create().
 * SyncHelperFactory supplies that source type.
 */
package com.brisavia.consumerapp.data.cms.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncWorkerFactory implements Factory<ConfigRepository> {
  private final Provider<ConfigRemoteSource> provider;

  public SyncWorkerFactory(Provider<ConfigRemoteSource> provider) {
    this.provider = provider;
  }

  @Override
  public ConfigRepository get() {
    return create();
  }

  public ConfigRepository create() {
    // Resolves the provider once per repository built.
    return new ConfigRepository(provider.get());
  }

  public static SyncWorkerFactory of(Provider<ConfigRemoteSource> provider) {
    return new SyncWorkerFactory(provider);
  }
}
