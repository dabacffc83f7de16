/*
 * Declares an injector for CarLeadSubmissionFragment, plus an abstract AndroidInjector.Builder
 * that is seeded with that fragment before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment;
import dagger.android.AndroidInjector;

public abstract class CarLeadFragmentModule {
    public interface Subcomponent extends AndroidInjector<CarLeadSubmissionFragment> {
        abstract class Builder extends AndroidInjector.Builder<CarLeadSubmissionFragment> {
        }
    }
}
