package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

/** Splash Module to provide the dependencies to Activity. */
public abstract class SplashModule {

  /** Splash builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<SplashActivity> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
