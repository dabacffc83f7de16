package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.appointment.AppointmentFragment;

import dagger.android.AndroidInjector;

/** Appointment Module to provide the dependencies. */
public abstract class AppointmentModule {

  /** Appointment builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<AppointmentFragment> {

    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<AppointmentFragment> {}
  }
}
