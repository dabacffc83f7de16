/*
 * Builds a new AppointmentService on each get call from an appointment repository and a date
 * formatter taken from their providers at that call; create mirrors the constructor.
 */
package com.brisavia.consumerapp.di.repository;

import com.brisavia.consumerapp.data.appointment.AppointmentRepository;
import com.brisavia.consumerapp.util.format.DateFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory for AppointmentService and holds providers only, so nothing is built
 * until get runs.
 */
public final class ProfileRepositoryFactory implements Factory<AppointmentService> {
  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public ProfileRepositoryFactory(Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public AppointmentService get() {
    // Each call queries both providers once, in constructor order.
    return new AppointmentService(appointmentRepositoryProvider.get(), dateFormatterProvider.get());
  }

  public static ProfileRepositoryFactory create(
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new ProfileRepositoryFactory(appointmentRepositoryProvider, dateFormatterProvider);
  }
}
