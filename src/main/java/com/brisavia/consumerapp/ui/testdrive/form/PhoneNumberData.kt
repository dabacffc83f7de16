/*
 * Keeps a phone number and its country code apart, joins them on demand, and compares, hashes and
 * prints by both fields, as a data class would.
 */
package com.brisavia.consumerapp.ui.testdrive.form

/**
 * Data class that carries phone number with the country code separately.
 */
class PhoneNumberData(
    val phoneNumber: String = "",
    val countryCode: String = ""
) {

    /**
     * Joins the two strings with no separator, country code first: "+44" and "7700" give
     * "+447700".
     */
    fun getFullNumber(): String = countryCode + phoneNumber

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneNumberData) return false
        if (phoneNumber != other.phoneNumber) return false
        if (countryCode != other.countryCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhoneNumberData(phoneNumber=$phoneNumber, countryCode=$countryCode)"
    }
}
