/*
 * Builds ClassifiedsOnboardingCustomerReviewsViewModel instances from an AnalyticsManager provider
 * and a TranslationManager provider. Nothing is resolved when the factory is created. Every get()
 * pulls a value from both providers and passes the analytics manager first, then the translation
 * manager.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClassifiedsOnboardingCustomerReviewsViewModelFactory implements Factory<ClassifiedsOnboardingCustomerReviewsViewModel> {
  /**
   * Provides the AnalyticsManager, the first argument to the view model.
   */
  private final Provider<AnalyticsManager> classifiedsRepository;

  private final Provider<TranslationManager> resourceProvider;

  public ClassifiedsOnboardingCustomerReviewsViewModelFactory(
      Provider<AnalyticsManager> classifiedsRepository,
      Provider<TranslationManager> resourceProvider) {
    this.classifiedsRepository = classifiedsRepository;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ClassifiedsOnboardingCustomerReviewsViewModel get() {
    return new ClassifiedsOnboardingCustomerReviewsViewModel(classifiedsRepository.get(), resourceProvider.get());
  }

  /**
   * Returns a new factory around the two providers, taking them in the same order as the
   * constructor.
   */
  public static ClassifiedsOnboardingCustomerReviewsViewModelFactory create(
      Provider<AnalyticsManager> classifiedsRepository,
      Provider<TranslationManager> resourceProvider) {
    return new ClassifiedsOnboardingCustomerReviewsViewModelFactory(classifiedsRepository, resourceProvider);
  }
}
