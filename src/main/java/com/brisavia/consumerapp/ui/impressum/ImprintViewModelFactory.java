/*
 * Dagger factory for ImprintViewModel, which takes no dependencies; getInstance hands out one
 * shared factory, while each get still builds a new view model.
 */
package com.brisavia.consumerapp.ui.impressum;

import dagger.internal.Factory;

public final class ImprintViewModelFactory implements Factory {
  private static final ImprintViewModelFactory INSTANCE = new ImprintViewModelFactory();

  @Override
  public Object get() {
    return createViewModel();
  }

  public ImprintViewModel createViewModel() {
    return new ImprintViewModel();
  }

  public static ImprintViewModelFactory getInstance() {
    return INSTANCE;
  }
}
