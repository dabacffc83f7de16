/*
 * Dagger factory for ClassifiedsOnboardingHowItWorksPageViewModel, which takes no dependencies;
 * get() constructs a new page view model each time.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page;

import dagger.internal.Factory;

public final class ClassifiedsOnboardingHowItWorksPageViewModelFactory implements Factory<ClassifiedsOnboardingHowItWorksPageViewModel> {
  /**
   * Single factory returned by create(); it has no fields, so sharing it across callers carries no
   * state between them.
   */
  private static final ClassifiedsOnboardingHowItWorksPageViewModelFactory INSTANCE = new ClassifiedsOnboardingHowItWorksPageViewModelFactory();

  public ClassifiedsOnboardingHowItWorksPageViewModelFactory() {
  }

  @Override
  public ClassifiedsOnboardingHowItWorksPageViewModel get() {
    return new ClassifiedsOnboardingHowItWorksPageViewModel();
  }

  public static ClassifiedsOnboardingHowItWorksPageViewModelFactory create() {
    return INSTANCE;
  }
}
