/*
 * Builds a ClassifiedsOnboardingViewModel that takes no dependencies, making a new one on each
 * get().
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding;

import dagger.internal.Factory;

public final class ClassifiedsOnboardingViewModelFactory implements Factory<ClassifiedsOnboardingViewModel> {
  private static final ClassifiedsOnboardingViewModelFactory INSTANCE = new ClassifiedsOnboardingViewModelFactory();

  public ClassifiedsOnboardingViewModelFactory() {
  }

  @Override
  public ClassifiedsOnboardingViewModel get() {
    return new ClassifiedsOnboardingViewModel();
  }

  /**
   * Always returns the same INSTANCE; the public constructor can still make separate factories,
   * which behave the same because they hold no fields.
   */
  public static ClassifiedsOnboardingViewModelFactory create() {
    return INSTANCE;
  }
}
