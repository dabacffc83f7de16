package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarFragment;

import dagger.android.AndroidInjector;

/** No Offer Module to provide the dependencies. */
public abstract class NoOfferModule {

  /** No Offer builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<NoOfferCarFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<NoOfferCarFragment> {}
  }
}
