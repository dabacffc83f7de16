/*
 * Holds call-back form input; isFilled is true once the appointment time, phone number or country
 * code has any value.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

import java.util.Date

data class CallMeBackFormData(
        val appointmentTime: Date? = null,
        val phoneNumberData: PhoneNumberData = PhoneNumberData()
) {
  fun isFilled(): Boolean =
          appointmentTime != null || phoneNumberData.phoneNumber.isNotBlank() ||
                  phoneNumberData.countryCode.isNotBlank()
}
