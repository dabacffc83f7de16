/*
 * Dagger factory that builds a KillSwitchViewModel from an AnalyticsManager provider; callers
 * obtain it through create, then call get or createViewModel.
 */
package com.brisavia.consumerapp.ui.home.killswitch;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KillSwitchViewModelFactory implements Factory {
  private final Provider<AnalyticsManager> repositoryProvider;

  public KillSwitchViewModelFactory(Provider<AnalyticsManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return createViewModel();
  }

  public KillSwitchViewModel createViewModel() {
    // The provider is queried on each call, not when the factory is built, so each new view model
    // receives whatever the binding yields at that moment.
    return new KillSwitchViewModel(repositoryProvider.get());
  }

  public static KillSwitchViewModelFactory create(Provider<AnalyticsManager> repositoryProvider) {
    return new KillSwitchViewModelFactory(repositoryProvider);
  }
}
