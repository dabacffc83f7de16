/*
 * Holds a static helper that stores a DispatchingAndroidInjector<Fragment> in a
 * SearchFragmentInjector's dispatchingFragmentInjector field, which must therefore be reachable
 * from this package.
 */
package com.brisavia.consumerapp.di.fragment;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class FragmentInjector {
  public static void injectFragmentInjector(SearchFragmentInjector instance,
      DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = dispatchingFragmentInjector;
  }
}
