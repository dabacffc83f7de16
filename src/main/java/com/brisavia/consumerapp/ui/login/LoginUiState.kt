/*
 * Every state the login screen renders. Loading and Success are singletons, while Error,
 * FieldsVisibility and CountriesLoaded carry data.
 */
package com.brisavia.consumerapp.ui.login

import com.brisavia.consumerapp.countries.CountriesData

sealed class LoginUiState {

    object Loading : LoginUiState()

    object Success : LoginUiState()

    /**
     * Every field defaults to valid, so a bare Error() clears all field errors and shows no
     * message.
     */
    class Error(

        val errorMessage: String? = null,
        val isEmailFieldValid: Boolean = true,
        val isManufacturerFieldValid: Boolean = true,
        val isPhoneFieldValid: Boolean = true
    ) : LoginUiState()

    class FieldsVisibility(

        val type: LoginMode
    ) : LoginUiState()

    class CountriesLoaded(

        val message: String? = null,
        val countriesData: CountriesData = CountriesData()
    ) : LoginUiState()
}
