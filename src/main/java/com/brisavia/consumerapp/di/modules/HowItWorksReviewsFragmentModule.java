/*
 * Declares an injector for ClassifiedsOnboardingCustomerReviewsFragment, plus an abstract
 * AndroidInjector.Builder that is seeded with the reviews fragment instance before it builds the
 * injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews.ClassifiedsOnboardingCustomerReviewsFragment;
import dagger.android.AndroidInjector;

public abstract class HowItWorksReviewsFragmentModule {
    public interface Subcomponent extends AndroidInjector<ClassifiedsOnboardingCustomerReviewsFragment> {
        abstract class Builder extends AndroidInjector.Builder<ClassifiedsOnboardingCustomerReviewsFragment> {
        }
    }
}
