/*
 * Declares an injector for CarSearchFilterFragment, plus an abstract AndroidInjector.Builder that
 * is seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment;
import dagger.android.AndroidInjector;

public abstract class CarSearchFilterFragmentModule {
    public interface Subcomponent extends AndroidInjector<CarSearchFilterFragment> {
        abstract class Builder extends AndroidInjector.Builder<CarSearchFilterFragment> {
        }
    }
}
