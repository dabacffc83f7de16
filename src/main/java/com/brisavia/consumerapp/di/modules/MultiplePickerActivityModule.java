/*
 * Declares an injector for MultiplePickerActivity, plus an abstract AndroidInjector.Builder that
 * is seeded with the activity instance before building the injector.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission.MultiplePickerActivity;
import dagger.android.AndroidInjector;

public abstract class MultiplePickerActivityModule {
    public interface Subcomponent extends AndroidInjector<MultiplePickerActivity> {
        abstract class Builder extends AndroidInjector.Builder<MultiplePickerActivity> {
        }
    }
}
