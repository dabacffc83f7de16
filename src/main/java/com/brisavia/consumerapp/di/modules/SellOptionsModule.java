package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.sellOptions.SellOptionsFragment;

import dagger.android.AndroidInjector;

/** SellOptions Module to provide the dependencies. */
public abstract class SellOptionsModule {

  /** SellOptions builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<SellOptionsFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<SellOptionsFragment> {}
  }
}
