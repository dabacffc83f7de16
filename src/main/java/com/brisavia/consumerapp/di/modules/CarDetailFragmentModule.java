/*
 * Declares an injector for CarDetailFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment;
import dagger.android.AndroidInjector;

public abstract class CarDetailFragmentModule {
    public interface Subcomponent extends AndroidInjector<CarDetailFragment> {
        abstract class Builder extends AndroidInjector.Builder<CarDetailFragment> {
        }
    }
}
