/*
 * Dagger factory for RangePickerViewModel, which takes no dependencies; each get() builds a new
 * view model.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker;

import dagger.internal.Factory;

public final class RangePickerViewModelFactory implements Factory<RangePickerViewModel> {
  /**
   * Shared instance handed out by create(); it holds no state.
   */
  private static final RangePickerViewModelFactory INSTANCE = new RangePickerViewModelFactory();

  public RangePickerViewModelFactory() {
  }

  @Override
  public RangePickerViewModel get() {
    return new RangePickerViewModel();
  }

  public static RangePickerViewModelFactory create() {
    return INSTANCE;
  }
}
