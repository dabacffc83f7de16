/*
 * Despite its name, supplies a FeatureSet. Each get() hands the FeatureSetFactory from the
 * provider to AppModule.provideAppFeaturesConfig and returns its result, throwing
 * NullPointerException with the non-@Nullable message when that result is null.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.di.module.FeatureSet;
import com.brisavia.consumerapp.di.module.FeatureSetFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkFactory implements Factory<FeatureSet> {
  private final AppModule module;

  private final Provider<FeatureSetFactory> provider;

  public NetworkFactory(AppModule module, Provider<FeatureSetFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FeatureSet get() {
    return Preconditions.checkNotNull(
        module.provideAppFeaturesConfig(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkFactory create(AppModule module,
      Provider<FeatureSetFactory> provider) {
    return new NetworkFactory(module, provider);
  }
}
