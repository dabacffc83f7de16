/*
 * Declares an injector for MagazineDetailFragment, plus an abstract AndroidInjector.Builder that
 * is seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.magazines.MagazineDetailFragment;
import dagger.android.AndroidInjector;

public abstract class MagazinesFragmentModule {
    public interface Subcomponent extends AndroidInjector<MagazineDetailFragment> {
        abstract class Builder extends AndroidInjector.Builder<MagazineDetailFragment> {
        }
    }
}
