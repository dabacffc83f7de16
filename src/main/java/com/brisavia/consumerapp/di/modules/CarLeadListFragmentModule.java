package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.carlead.CarLeadActivity;
import dagger.android.AndroidInjector;

public abstract class CarLeadListFragmentModule {
    /**
     * The injected type is CarLeadActivity; the Builder is seeded with that instance.
     */
    public interface Subcomponent extends AndroidInjector<CarLeadActivity> {
        abstract class Builder extends AndroidInjector.Builder<CarLeadActivity> {
        }
    }
}
