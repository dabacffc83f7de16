package com.brisavia.consumerapp.ui.testdrive.form

import java.util.Date

/**
 * Holds values of 'Test Drive form' entered in the UI
 */
data class TestDriveData(
    val appointmentTime: Date? = null,
    val name: String = "",
    val email: String = "",
    val phoneNumberData: PhoneNumberData = PhoneNumberData(),
    val message: String = "",
    val advertisementId: String = ""
) {
    /**
     * Used to check if the user has entered any data in the 'Test Drive form'.
     */
    fun hasContent(): Boolean {
        // advertisementId is left out, so a form holding only it counts as empty; whitespace-only
        // text also counts as empty.
        return appointmentTime != null ||
            name.isNotBlank() ||
            email.isNotBlank() ||
            phoneNumberData.phoneNumber.isNotBlank() ||
            phoneNumberData.countryCode.isNotBlank() ||
            message.isNotBlank()
    }
}
