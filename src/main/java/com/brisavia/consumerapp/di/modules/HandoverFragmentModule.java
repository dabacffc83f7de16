/*
 * Declares an injector for HandoverFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.handover.HandoverFragment;
import dagger.android.AndroidInjector;

public abstract class HandoverFragmentModule {
    public interface Subcomponent extends AndroidInjector<HandoverFragment> {
        abstract class Builder extends AndroidInjector.Builder<HandoverFragment> {
        }
    }
}
