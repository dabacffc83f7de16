/*
 * fullNumber puts countryCode before phoneNumber, so "+34" and "600" give "+34600".
 */
package com.brisavia.consumerapp.ui.callMeBack.form

data class PhoneNumberData(
    val phoneNumber: String = "",
    val countryCode: String = ""
){
    val fullNumber: String
        get() = countryCode + phoneNumber
}
