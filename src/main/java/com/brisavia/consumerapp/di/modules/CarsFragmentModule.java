/*
 * Declares an injector for CarListFragment, plus an abstract AndroidInjector.Builder seeded with
 * that fragment before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.cars.CarListFragment;
import dagger.android.AndroidInjector;

public abstract class CarsFragmentModule {
    public interface Subcomponent extends AndroidInjector<CarListFragment> {
        abstract class Builder extends AndroidInjector.Builder<CarListFragment> {
        }
    }
}
