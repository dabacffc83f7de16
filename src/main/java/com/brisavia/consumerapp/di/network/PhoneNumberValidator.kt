package com.brisavia.consumerapp.di.network

/**
 * Class for handling the phone number verification logic
 */
class PhoneNumberValidator {
    fun isValidPhone(
        phone: String
    ): Boolean {
        // Needs a leading "+" and then 6 to 16 digits with nothing else. "+123456" passes, and
        // "123456" fails.
        return Regex("^\\+[0-9]{6,16}$").matches(phone)
    }
}
