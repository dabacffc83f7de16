/*
 * Dagger factory that builds a HomeScreenPresenter from a PreferenceFlags provider; create wraps
 * the provider, and get delegates to createViewModel.
 */
package com.brisavia.consumerapp.ui.home.presenter;

import com.brisavia.consumerapp.preferences.PreferenceFlags;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeSingleArgViewModelFactory implements Factory {
  private final Provider<PreferenceFlags> repositoryProvider;

  public HomeSingleArgViewModelFactory(Provider<PreferenceFlags> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public HomeScreenPresenter createViewModel() {
    // Each call constructs a new presenter and reads the provider anew, so whether the flags
    // object is shared depends on how it is bound.
    return new HomeScreenPresenter(repositoryProvider.get());
  }

  public static HomeSingleArgViewModelFactory create(Provider<PreferenceFlags> repositoryProvider) {
    return new HomeSingleArgViewModelFactory(repositoryProvider);
  }
}
