package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.carlead.CarLeadActivity2;
import dagger.android.AndroidInjector;

public abstract class CarLeadListFragmentModule {
    /**
     * The injected type is CarLeadActivity2; the Builder is seeded with that instance.
     */
    public interface Subcomponent extends AndroidInjector<CarLeadActivity2> {
        abstract class Builder extends AndroidInjector.Builder<CarLeadActivity2> {
        }
    }
}
