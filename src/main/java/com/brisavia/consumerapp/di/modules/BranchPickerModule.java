/*
 * Declares the Dagger Android injector subcomponent for BranchPickerFragment, with an abstract
 * Builder that only inherits AndroidInjector.Builder.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.branchpicker.BranchPickerFragment;

import dagger.android.AndroidInjector;

public abstract class BranchPickerModule {

    public interface BranchPickerActivitySubcomponent extends AndroidInjector<BranchPickerFragment> {

        abstract class Builder extends AndroidInjector.Builder<BranchPickerFragment> {

        }
    }

}
