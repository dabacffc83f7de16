package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.testdrive.TestDriveActivity;

import dagger.android.AndroidInjector;

/** TestDrive Module to provide the dependencies. */
public abstract class TestDriveModule {

  /** TestDrive builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<TestDriveActivity> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<TestDriveActivity> {}
  }
}
