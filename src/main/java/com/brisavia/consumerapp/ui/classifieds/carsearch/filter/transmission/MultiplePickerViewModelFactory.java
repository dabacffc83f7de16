/*
 * Creates MultiplePickerViewModel instances whose only dependency is a TranslationManager, fetched
 * from the stored provider on every get() rather than once at construction.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission;

import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultiplePickerViewModelFactory implements Factory<MultiplePickerViewModel> {
  private final Provider<TranslationManager> resourceProvider;

  public MultiplePickerViewModelFactory(Provider<TranslationManager> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public MultiplePickerViewModel get() {
    return new MultiplePickerViewModel(resourceProvider.get());
  }

  /**
   * Returns a new factory wrapping the given provider; unlike the no-argument factories, no
   * instance is shared.
   */
  public static MultiplePickerViewModelFactory create(
      Provider<TranslationManager> resourceProvider) {
    return new MultiplePickerViewModelFactory(resourceProvider);
  }
}
