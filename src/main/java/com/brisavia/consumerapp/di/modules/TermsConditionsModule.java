package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsFragment;

import dagger.android.AndroidInjector;

/** Terms & Conditions Module to provide the dependencies. */
public abstract class TermsConditionsModule {

  /** Terms & Conditions builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<TermsAndConditionsFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<TermsAndConditionsFragment> {}
  }
}
