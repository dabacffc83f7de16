/*
 * Dagger factory for ClassifiedsHomePresenter, which needs no dependencies, so one shared factory
 * instance is exposed through getInstance.
 */
package com.brisavia.consumerapp.ui.home.presenter;

import dagger.internal.Factory;

public final class HomeEmptyViewModelFactory implements Factory {
  private static final HomeEmptyViewModelFactory INSTANCE = new HomeEmptyViewModelFactory();

  @Override
  public Object get() {
    return create();
  }

  public ClassifiedsHomePresenter create() {
    // Each call still returns a new presenter.
    return new ClassifiedsHomePresenter();
  }

  public static HomeEmptyViewModelFactory getInstance() {
    return INSTANCE;
  }
}
