package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.review.ReviewsFragment;

import dagger.android.AndroidInjector;

/** Review Module to provide the dependencies. */
public abstract class ReviewModule {

  /** Review builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<ReviewsFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<ReviewsFragment> {}
  }
}
