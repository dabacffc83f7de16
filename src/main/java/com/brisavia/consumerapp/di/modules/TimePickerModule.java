package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.dateTimePicker.time.TimePickerFragment;

import dagger.android.AndroidInjector;

/** Time Picker Module to provide the dependencies. */
public abstract class TimePickerModule {
  /** Time Picker builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<TimePickerFragment> {
    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<TimePickerFragment> {}
  }
}
