/*
 * Declares an injector for ClassifiedsOnboardingHowItWorksFragment, plus an abstract
 * AndroidInjector.Builder that is seeded with the fragment instance before building the injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.ClassifiedsOnboardingHowItWorksFragment;
import dagger.android.AndroidInjector;

public abstract class HowItWorksFragmentModule {
    public interface Subcomponent extends AndroidInjector<ClassifiedsOnboardingHowItWorksFragment> {
        abstract class Builder extends AndroidInjector.Builder<ClassifiedsOnboardingHowItWorksFragment> {
        }
    }
}
