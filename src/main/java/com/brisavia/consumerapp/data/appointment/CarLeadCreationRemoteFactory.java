/*
 * Supplies Dagger with AppointmentRemoteDataSource objects that are built with the no-argument
 * constructor and then given their dependencies through ModelFieldSetters. Each get call creates a
 * new instance and pulls a Retrofit and a CrashReporter from the providers at that moment.
 */
package com.brisavia.consumerapp.data.appointment;

import com.brisavia.consumerapp.data.base.model.ModelFieldSetters;
import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CarLeadCreationRemoteFactory implements Factory<AppointmentRemoteDataSource> {
	private final Provider<Retrofit> retrofitProvider;
	private final Provider<CrashReporter> utilProvider;

	public CarLeadCreationRemoteFactory( Provider<Retrofit> retrofitProvider, Provider<CrashReporter> utilProvider ) {
	this.retrofitProvider = retrofitProvider;
	this.utilProvider = utilProvider;
	}

	@Override
	public AppointmentRemoteDataSource get() {
	// Retrofit and CrashReporter are both set on the instance before it is returned.
	AppointmentRemoteDataSource instance = new AppointmentRemoteDataSource();
	ModelFieldSetters.setRetrofit( instance, retrofitProvider.get() );
	ModelFieldSetters.setCallbackHandler( instance, utilProvider.get() );
	return instance;
	}

	public static CarLeadCreationRemoteFactory create( Provider<Retrofit> retrofitProvider, Provider<CrashReporter> utilProvider ) {
	return new CarLeadCreationRemoteFactory(retrofitProvider, utilProvider);
	}
}
