/*
 * Declares an injector for RecentSearchesFragment, plus an abstract AndroidInjector.Builder that
 * is seeded with the fragment instance before building the injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesFragment;
import dagger.android.AndroidInjector;

public abstract class RecentSearchesFragmentModule {
    public interface Subcomponent extends AndroidInjector<RecentSearchesFragment> {
        abstract class Builder extends AndroidInjector.Builder<RecentSearchesFragment> {
        }
    }
}
