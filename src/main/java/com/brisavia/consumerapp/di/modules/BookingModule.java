package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.booking.SelectBookingDateFragment;

import dagger.android.AndroidInjector;

/** Booking Module to provide the dependencies of Booking. */
public abstract class BookingModule {
  /** Booking builder class to provide the dependencies. */
  public interface Builder extends AndroidInjector<SelectBookingDateFragment> {
    /** Base Builder class. */
    abstract class BaseBuilder extends AndroidInjector.Builder<SelectBookingDateFragment> {}
  }
}
