/*
 * Supplies Dagger with an AppointmentRepository, building a new one on every get call around
 * whatever the AppointmentRemoteDataSource provider returns; create is a static shorthand for the
 * constructor.
 */
package com.brisavia.consumerapp.data.appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarLeadCreationDaoFactory implements Factory<AppointmentRepository> {
	private final Provider<AppointmentRemoteDataSource> daoProvider;

	public CarLeadCreationDaoFactory( Provider<AppointmentRemoteDataSource> daoProvider ) {
	this.daoProvider = daoProvider;
	}

	@Override
	public AppointmentRepository get() {
	return new AppointmentRepository( daoProvider.get() );
	}

	public static CarLeadCreationDaoFactory create( Provider<AppointmentRemoteDataSource> daoProvider ) {
	return new CarLeadCreationDaoFactory(daoProvider);
	}
}
