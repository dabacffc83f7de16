/*
 * Supplies SplashViewModel objects to Dagger by combining an Android Handler, an RxTransformer and
 * a ConfigurationInteractor, each drawn from a provider stored at construction. The providers are
 * read only inside get(), so each call builds a new view model from whatever they return at that
 * time.
 */
package com.brisavia.consumerapp.ui.splash;

import android.os.Handler;

import com.brisavia.consumerapp.countries.ConfigurationInteractor;
import com.brisavia.consumerapp.util.RxTransformer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {
  private final Provider<Handler> handlerProvider;

  private final Provider<RxTransformer> utilsProvider;

  private final Provider<ConfigurationInteractor> preferencesProvider;

  public SplashViewModelFactory(
      Provider<Handler> handlerProvider,
      Provider<RxTransformer> utilsProvider,
      Provider<ConfigurationInteractor> preferencesProvider) {
    this.handlerProvider = handlerProvider;
    this.utilsProvider = utilsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SplashViewModel get() {
    // The order follows the view model constructor, Handler first and ConfigurationInteractor
    // last, and no instance is kept between calls.
    SplashViewModel instance =
        new SplashViewModel(
            handlerProvider.get(), utilsProvider.get(), preferencesProvider.get());
    return instance;
  }

  public static SplashViewModelFactory create(
      Provider<Handler> handlerProvider,
      Provider<RxTransformer> utilsProvider,
      Provider<ConfigurationInteractor> preferencesProvider) {
    return new SplashViewModelFactory(handlerProvider, utilsProvider, preferencesProvider);
  }
}
