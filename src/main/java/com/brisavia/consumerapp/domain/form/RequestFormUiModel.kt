/*
 * Holds a request form's state for display: each entered value has a separate presence flag, plus
 * phone number and country data.
 */
package com.brisavia.consumerapp.domain.form

import com.brisavia.consumerapp.countries.CountriesData
import com.brisavia.consumerapp.ui.testdrive.form.PhoneNumberData

/**
 * Nothing here ties each has flag to its value, so callers must set both together.
 */
data class RequestFormUiModel(
    val name: String = "",
    val hasName: Boolean = false,
    val email: String = "",
    val hasEmail: Boolean = false,
    val phoneNumberData: PhoneNumberData = PhoneNumberData(),
    val hasPhoneNumber: Boolean = false,
    val countriesData: CountriesData = CountriesData()
)
