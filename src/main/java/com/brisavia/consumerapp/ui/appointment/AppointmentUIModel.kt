/*
 * Immutable screen state for an appointment: the current step, map readiness and loading flags,
 * branch name, address and coordinates, customer, country data and email display options.
 */
package com.brisavia.consumerapp.ui.appointment

import com.brisavia.consumerapp.countries.CountriesData
import com.brisavia.consumerapp.domain.Customer
import com.google.android.gms.maps.model.LatLng

/**
 * Only appointmentTranslationKeys, showUserDataHeader and showEmailField have no defaults, so
 * every constructor call must supply them, while copy() carries them over. branchCoordinates
 * starts null, so readers must handle a missing map position.
 */
data class AppointmentUIModel(
    val step: AppointmentChoice = AppointmentChoice.UserData,
    val isMapReady: Boolean = false,
    val isLoading: Boolean = false,
    val branchName: String = "",
    val branchAddress: String = "",
    val appointmentDate: String = "",
    val branchCoordinates: LatLng? = null,
    val appointmentCustomer: Customer = Customer(),
    val loadCountriesListIfEmpty: Boolean = false,
    val countriesData: CountriesData = CountriesData(),
    val appointmentTranslationKeys: AppointmentTranslationKeys,
    val showUserDataHeader: Boolean,
    val showEmailField: Boolean,
    val hasEmail: Boolean = false,
    val email: String = ""
)
