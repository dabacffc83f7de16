package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity;

import dagger.android.AndroidInjector;

/** Range Picker Module to provide the dependencies to Activity. */
public abstract class RangePickerModule {

  /** Range Picker builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<RangePickerActivity> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<RangePickerActivity> {}
  }
}
