/*
 * Declares an injector for DatePickerFragment, plus an abstract AndroidInjector.Builder that is
 * seeded with the fragment instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerFragment;
import dagger.android.AndroidInjector;

public abstract class DatePickerFragmentModule {
    public interface Subcomponent extends AndroidInjector<DatePickerFragment> {
        abstract class Builder extends AndroidInjector.Builder<DatePickerFragment> {
        }
    }
}
