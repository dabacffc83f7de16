/*
 * Turns an optional remote ConfigDto into the domain Config, filling each absent field with a
 * built-in default so that even a null DTO yields a complete Config. Numeric limit lists go
 * through parseLimits and mileage options through parseTimeSlots, and both fall back to values
 * from ConfigConstants.
 */
package com.brisavia.consumerapp.data.mapper.config

import com.brisavia.consumerapp.data.config.ConfigDto
import com.brisavia.consumerapp.data.config.MileageDto
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.domain.config.ConfigConstants
import com.brisavia.consumerapp.domain.config.MileageOption
import com.brisavia.consumerapp.domain.config.TestDriveBookingInfo

/**
 * A null configDto makes every field take its default, and isAppUpToDate becomes true because the
 * minimum version then counts as 0.
 */
fun toDomainConfig(configDto: ConfigDto?): Config {
    // Up to date when the required minimum client version does not exceed 20089
    val isAppUpToDate = (configDto?.minAllowedAndroidVersion ?: 0) <= 20089
    val baseUrl = configDto?.baseUrl ?: "https://api.wkda.de/"
    val imageBaseUrl = configDto?.imageBaseUrl ?: "https://content.wirkaufendeinauto.de/static/consumer_app/"
    val maxSavedRecentSearches = configDto?.maxSavedRecentSearches ?: 5
    val priceListMax = parseLimits(configDto?.priceListMax, ConfigConstants.priceListMax.toList())
    val priceListMin = parseLimits(configDto?.priceListMin, ConfigConstants.priceListMin.toList())
    val mileageListMax = parseLimits(configDto?.mileageListMax, ConfigConstants.mileageListMax.toList())
    val mileageListMin = parseLimits(configDto?.mileageListMin, ConfigConstants.mileageListMin.toList())
    val registrationYearList = parseLimits(configDto?.registrationYearList, ConfigConstants.registrationYearList.toList())
    val mileageList = parseTimeSlots(configDto?.mileageList)
    val testDriveBookingInfo = TestDriveBookingInfo(
        timeRangeStart = configDto?.testDriveTimeRangeStart ?: "12:00",
        timeRangeEnd = configDto?.testDriveTimeRangeEnd ?: "17:00",
        timeRangeIntervalMinutes = configDto?.testDriveTimeRangeIntervalMinutes ?: 30,
        calendarDays = configDto?.testDriveCalendarDays ?: 28,
        calendarDaysOffset = configDto?.testDriveCalendarDaysOffset ?: 1
    )
    val callMeBackCalendarDays = configDto?.callMeBackCalendarDays ?: 28
    // Arguments are positional, so their order must match the Config constructor; the min lists
    // are passed before the max lists here.
    return Config(
        isAppUpToDate, baseUrl, imageBaseUrl, maxSavedRecentSearches, priceListMin, priceListMax,
        mileageListMin, mileageListMax, registrationYearList, mileageList, testDriveBookingInfo, callMeBackCalendarDays
    )
}

private fun parseTimeSlots(list: List<MileageDto>?): List<MileageOption> {
    // Null and empty input both yield ConfigConstants.mileageList, and a null key or value in an
    // entry becomes an empty string instead of dropping that entry.
    return if (list.isNullOrEmpty()) ConfigConstants.mileageList else list.map { MileageOption(it.key.orEmpty(), it.value.orEmpty()) }
}

/**
 * An empty list is returned as it is, not replaced by the defaults. For example, ["1000",
 * "Unlimited"] gives [1000, 99999999], while ["1000", "abc"] gives the defaults.
 */
private fun parseLimits(limits: List<String>?, defaults: List<Int>): List<Int> {
    limits ?: return defaults
    // "unlimited" becomes a large sentinel value; any unparsable entry falls back to the defaults
    val list = limits.map { if (it.equals("unlimited", true)) 99999999 else it.toIntOrNull() }
    return try {
        // requireNoNulls throws IllegalArgumentException when any entry failed to parse, and the
        // catch turns that into the defaults.
        list.requireNoNulls()
    } catch (e: IllegalArgumentException) {
        defaults
    }
}
