/*
 * Builds a SearchFragmentInjector per get() call. The two component builders go to its
 * constructor, and the fragment dispatching injector is written afterwards through
 * FragmentInjector. get() returns the instance only after both steps.
 */
package com.brisavia.consumerapp.di.fragment;

import android.support.v4.app.Fragment;

import com.brisavia.consumerapp.di.component.MerchantSearchComponent;
import com.brisavia.consumerapp.di.component.SearchComponent;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentInjectorFactory implements Factory<SearchFragmentInjector> {
  /**
   * Despite its name, activityProvider supplies a SearchComponent.Builder, the constructor's first
   * argument; builderProvider supplies the MerchantSearchComponent.Builder, the second.
   */
  private final Provider<SearchComponent.Builder> activityProvider;

  private final Provider<MerchantSearchComponent.Builder> builderProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  public FragmentInjectorFactory(Provider<SearchComponent.Builder> activityProvider,
      Provider<MerchantSearchComponent.Builder> builderProvider,
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    this.activityProvider = activityProvider;
    this.builderProvider = builderProvider;
    this.injectorProvider = injectorProvider;
  }

  @Override
  public SearchFragmentInjector get() {
    SearchFragmentInjector instance =
        new SearchFragmentInjector(activityProvider.get(), builderProvider.get());
    // The dispatching injector is not a constructor argument; it is written only once the
    // constructor has returned.
    FragmentInjector.injectFragmentInjector(instance, injectorProvider.get());
    return instance;
  }

  public static FragmentInjectorFactory create(
      Provider<SearchComponent.Builder> activityProvider,
      Provider<MerchantSearchComponent.Builder> builderProvider,
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider) {
    return new FragmentInjectorFactory(activityProvider, builderProvider, injectorProvider);
  }
}
