/*
 * Holds the name, phone and email a user enters for an appointment and reports whether they are
 * complete through ValidationResultProvider.
 */
package com.brisavia.consumerapp.ui.appointment

import com.brisavia.consumerapp.domain.validation.SimpleValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResult
import com.brisavia.consumerapp.domain.validation.ValidationResultProvider

data class AppointmentEnteredUserData(
	val userName: String = "",
	val userLastName: String = "",
	val userCountryCode: String = "",
	val userPhone: String = "",
	val email: String = ""
) : ValidationResultProvider {

	override fun getValidationResult(): ValidationResult {
		return validate()
	}

	fun validate(): SimpleValidationResult {
		// Email is not checked; the data is valid only when name, last name, country code and
		// phone each contain a non-whitespace character, so a value of only spaces fails.
		val valid = userName.isNotBlank() && userLastName.isNotBlank() && userCountryCode.isNotBlank() && userPhone.isNotBlank()
		return SimpleValidationResult(valid)
	}

}
