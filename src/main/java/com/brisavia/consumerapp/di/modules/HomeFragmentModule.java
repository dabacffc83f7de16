/*
 * Declares an injector for HomeFragment, plus an abstract AndroidInjector.Builder seeded with that
 * fragment before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.HomeFragment;
import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule {
    public interface Subcomponent extends AndroidInjector<HomeFragment> {
        abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
