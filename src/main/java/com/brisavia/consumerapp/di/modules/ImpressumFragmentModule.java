/*
 * Declares an injector for ImprintFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.impressum.ImprintFragment;
import dagger.android.AndroidInjector;

public abstract class ImpressumFragmentModule {
    public interface Subcomponent extends AndroidInjector<ImprintFragment> {
        abstract class Builder extends AndroidInjector.Builder<ImprintFragment> {
        }
    }
}
