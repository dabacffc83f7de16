/*
 * Produces ClassifiedsOnboardingHowItWorksViewModel instances from a NavigationManager provider
 * and an AnalyticsManager provider. Both providers are stored at construction and read only inside
 * get(). Each call creates a new view model, passing the navigator first and the analytics manager
 * second.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.util.navigation.NavigationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassifiedsOnboardingHowItWorksViewModelFactory implements Factory<ClassifiedsOnboardingHowItWorksViewModel> {
  private final Provider<NavigationManager> navigator;

  /**
   * Supplies the AnalyticsManager, the second constructor argument.
   */
  private final Provider<AnalyticsManager> classifiedsRepository;

  public ClassifiedsOnboardingHowItWorksViewModelFactory(Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> classifiedsRepository) {
    this.navigator = navigator;
    this.classifiedsRepository = classifiedsRepository;
  }

  @Override
  public ClassifiedsOnboardingHowItWorksViewModel get() {
    return new ClassifiedsOnboardingHowItWorksViewModel(navigator.get(), classifiedsRepository.get());
  }

  /**
   * Static shortcut for the constructor, keeping the same parameter order.
   */
  public static ClassifiedsOnboardingHowItWorksViewModelFactory create(
      Provider<NavigationManager> navigator,
      Provider<AnalyticsManager> classifiedsRepository) {
    return new ClassifiedsOnboardingHowItWorksViewModelFactory(navigator, classifiedsRepository);
  }
}
