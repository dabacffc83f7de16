/*
 * Carries an error message plus flags marking which appointment inputs are in error; every flag
 * defaults to false.
 */
package com.brisavia.consumerapp.ui.appointment

data class AppointmentErrorUiModel(
	val errorMessage: String,
	val hasNameError: Boolean = false,
	val hasSurnameError: Boolean = false,
	val hasPhoneError: Boolean = false,
	val hasTimeslotError: Boolean = false,
	val hasEmailError: Boolean = false
)
