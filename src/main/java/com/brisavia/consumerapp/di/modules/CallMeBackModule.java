/*
 * Declares the Dagger Android injector subcomponent for CallMeBackActivity; its nested Builder
 * only inherits AndroidInjector.Builder.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.callMeBack.CallMeBackActivity;

import dagger.android.AndroidInjector;

public abstract class CallMeBackModule {

    public interface CallMeBackActivitySubcomponent extends AndroidInjector<CallMeBackActivity> {

        abstract class Builder extends AndroidInjector.Builder<CallMeBackActivity> {

        }
    }

}
