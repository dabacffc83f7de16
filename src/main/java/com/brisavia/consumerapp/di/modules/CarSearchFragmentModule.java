/*
 * Declares an injector for CarSearchFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment;
import dagger.android.AndroidInjector;

public abstract class CarSearchFragmentModule {
    public interface Subcomponent extends AndroidInjector<CarSearchFragment> {
        abstract class Builder extends AndroidInjector.Builder<CarSearchFragment> {
        }
    }
}
