/*
 * Declares an injector for KillSwitchFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment;
import dagger.android.AndroidInjector;

public abstract class KillSwitchFragmentModule {
    public interface Subcomponent extends AndroidInjector<KillSwitchFragment> {
        abstract class Builder extends AndroidInjector.Builder<KillSwitchFragment> {
        }
    }
}
