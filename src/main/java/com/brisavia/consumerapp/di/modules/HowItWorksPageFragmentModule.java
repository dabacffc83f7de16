/*
 * Declares an injector for ClassifiedsOnboardingHowItWorksPageFragment, plus an abstract
 * AndroidInjector.Builder that is seeded with the page fragment instance before building the
 * injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page.ClassifiedsOnboardingHowItWorksPageFragment;
import dagger.android.AndroidInjector;

public abstract class HowItWorksPageFragmentModule {
    public interface Subcomponent extends AndroidInjector<ClassifiedsOnboardingHowItWorksPageFragment> {
        abstract class Builder extends AndroidInjector.Builder<ClassifiedsOnboardingHowItWorksPageFragment> {
        }
    }
}
