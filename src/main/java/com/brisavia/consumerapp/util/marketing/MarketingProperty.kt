/*
 * Describes one marketing event as a sealed set of cases, each pairing a car hash with the value
 * to report and carrying a fixed property id. TimeAndDateSelection holds two ids joined by a pipe,
 * which the sender splits so that date and time are reported separately.
 */
package com.brisavia.consumerapp.util.marketing

import java.util.Date

sealed class MarketingProperty(val propertyId: String) {

    data class GoogleApiSuggestion(val carHash: String, val placePrediction: String) :
        MarketingProperty(
            "3401")

    data class BranchSelection(val carHash: String, val branchSelection: String) :
        MarketingProperty(
            "3402")

    data class TimeAndDateSelection(val carHash: String, val dateSelection: Date?) :
        MarketingProperty(
            "3403|3404")

    data class UserNameInput(val carHash: String, val userNameInput: String) : MarketingProperty(
        "3405")

    data class UserLastNameInput(val carHash: String, val userLastNameInput: String) :
        MarketingProperty(
            "3406")

    data class UserPhoneInput(val carHash: String, val userPhoneInput: String) : MarketingProperty(
        "3407")

}
