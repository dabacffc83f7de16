/*
 * Supplies the MutableLiveData<MainMenuItem> from AppModule.provideNavigationLiveData. get() calls
 * the no-argument module method each time, so whether screens share one LiveData depends on that
 * method or on a scope around this factory. A null result fails fast with NullPointerException.
 */
package com.brisavia.consumerapp.di.modules;

import android.arch.lifecycle.MutableLiveData;

import com.brisavia.consumerapp.util.navigation.MainMenuItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationLiveDataFactory implements Factory<MutableLiveData<MainMenuItem>> {
  private final AppModule module;

  public NavigationLiveDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData<MainMenuItem> get() {
    return Preconditions.checkNotNull(
        module.provideNavigationLiveData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigationLiveDataFactory create(AppModule module) {
    return new NavigationLiveDataFactory(module);
  }
}
