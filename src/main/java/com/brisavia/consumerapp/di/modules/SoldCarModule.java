package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarFragment;

import dagger.android.AndroidInjector;

/** Sold Car Module to provide the dependencies. */
public abstract class SoldCarModule {

  /** Sold Car builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<SoldCarFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<SoldCarFragment> {}
  }
}
