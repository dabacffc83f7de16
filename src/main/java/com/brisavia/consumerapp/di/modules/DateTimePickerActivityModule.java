/*
 * Declares an injector for DateTimePickerActivity, plus an abstract AndroidInjector.Builder that
 * is seeded with the activity instance before building.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity;
import dagger.android.AndroidInjector;

public abstract class DateTimePickerActivityModule {
    public interface Subcomponent extends AndroidInjector<DateTimePickerActivity> {
        abstract class Builder extends AndroidInjector.Builder<DateTimePickerActivity> {
        }
    }
}
