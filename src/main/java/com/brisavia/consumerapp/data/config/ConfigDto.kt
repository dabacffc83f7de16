/*
 * Holds remote app configuration deserialized by Gson, including recent-search limits, filter
 * option lists and test-drive calendar settings.
 */
package com.brisavia.consumerapp.data.config

import com.google.gson.annotations.SerializedName

/**
 * Every field except minAllowedAndroidVersion is nullable, so callers must handle absent keys.
 * minAllowedAndroidVersion is a primitive Int, which Gson leaves at 0 if the key is missing. The
 * price and mileage bounds arrive as string lists, not numbers. mileageList instead pairs keys
 * with values through MileageDto.
 */
data class ConfigDto(
        @SerializedName("minClientAndroid")
        val minAllowedAndroidVersion: Int,

        @SerializedName("baseUrl")
        val baseUrl: String?,

        @SerializedName("imageBaseUrl")
        val imageBaseUrl: String?,

        @SerializedName("maxSavedRecentSearches")
        val maxSavedRecentSearches: Int?,

        @SerializedName("registrationYearList")
        val registrationYearList: List<String>?,

        @SerializedName("priceListMin")
        val priceListMin: List<String>?,

        @SerializedName("priceListMax")
        val priceListMax: List<String>?,

        @SerializedName("mileageListMin")
        val mileageListMin: List<String>?,

        @SerializedName("mileageListMax")
        val mileageListMax: List<String>?,

        @SerializedName("mileageList")
        val mileageList: List<MileageDto>?,

        @SerializedName("testDriveTimeRangeStart")
        val testDriveTimeRangeStart: String?,

        @SerializedName("testDriveTimeRangeEnd")
        val testDriveTimeRangeEnd: String?,

        @SerializedName("testDriveTimeRangeIntervalMinutes")
        val testDriveTimeRangeIntervalMinutes: Int?,

        @SerializedName("testDriveCalendarDays")
        val testDriveCalendarDays: Int?,

        @SerializedName("testDriveCalendarDaysOffset")
        val testDriveCalendarDaysOffset: Int?,

        @SerializedName("callMeBackCalendarDays")
        val callMeBackCalendarDays: Int?
)
