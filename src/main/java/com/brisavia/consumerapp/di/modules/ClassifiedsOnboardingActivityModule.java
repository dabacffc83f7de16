/*
 * Declares an injector for ClassifiedsOnboardingActivity, plus an abstract AndroidInjector.Builder
 * that is seeded with the activity instance before building the injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivity;
import dagger.android.AndroidInjector;

public abstract class ClassifiedsOnboardingActivityModule {
    public interface Subcomponent extends AndroidInjector<ClassifiedsOnboardingActivity> {
        abstract class Builder extends AndroidInjector.Builder<ClassifiedsOnboardingActivity> {
        }
    }
}
