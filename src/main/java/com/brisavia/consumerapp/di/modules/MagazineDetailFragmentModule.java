/*
 * Declares an injector for MagazineListFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.magazines.MagazineListFragment;
import dagger.android.AndroidInjector;

public abstract class MagazineDetailFragmentModule {
    public interface Subcomponent extends AndroidInjector<MagazineListFragment> {
        abstract class Builder extends AndroidInjector.Builder<MagazineListFragment> {
        }
    }
}
