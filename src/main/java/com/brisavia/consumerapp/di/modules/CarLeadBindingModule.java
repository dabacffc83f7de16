/*
 * Declares the Android injector subcomponent and builder used to inject CarLeadReviewFragment.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.carlead.CarLeadReviewFragment;

import dagger.android.AndroidInjector;

public abstract class CarLeadBindingModule {
    // Subcomponent that injects CarLeadReviewFragment
    public interface CarLeadReviewFragmentSubcomponent extends AndroidInjector<CarLeadReviewFragment> {
        /**
         * Adds no members and only fixes AndroidInjector.Builder to CarLeadReviewFragment.
         */
        abstract class Builder extends AndroidInjector.Builder<CarLeadReviewFragment> {}
    }
}
