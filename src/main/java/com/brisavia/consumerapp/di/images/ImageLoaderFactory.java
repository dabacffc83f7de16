/*
 * Dagger factory that builds a new MarketingPropertyUseCase on every get call, handing it the
 * MarketingRepository taken from the injected provider at that moment; it keeps no instance of its
 * own.
 */
package com.brisavia.consumerapp.di.images;

import com.brisavia.consumerapp.data.api.MarketingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<MarketingPropertyUseCase> {
  private final Provider<MarketingRepository> loaderProvider;

  public ImageLoaderFactory(Provider<MarketingRepository> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public MarketingPropertyUseCase get() {
    return new MarketingPropertyUseCase(loaderProvider.get());
  }

  public static ImageLoaderFactory create(Provider<MarketingRepository> loaderProvider) {
    return new ImageLoaderFactory(loaderProvider);
  }
}
