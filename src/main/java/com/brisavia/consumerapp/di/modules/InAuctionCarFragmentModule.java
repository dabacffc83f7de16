/*
 * Declares an injector for InAuctionCarFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarFragment;
import dagger.android.AndroidInjector;

public abstract class InAuctionCarFragmentModule {
    public interface Subcomponent extends AndroidInjector<InAuctionCarFragment> {
        abstract class Builder extends AndroidInjector.Builder<InAuctionCarFragment> {
        }
    }
}
