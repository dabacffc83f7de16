/*
 * Holds app-wide settings, each with a default, so Config() with no arguments is complete. Price,
 * mileage and registration-year lists and mileage options default from ConfigConstants, and
 * test-drive timing is nested in TestDriveBookingInfo.
 */
package com.brisavia.consumerapp.domain.config

data class Config(
    val isAppUpToDate: Boolean = true,
    val baseUrl: String = "https://api.carshop.example/",
    val imageBaseUrl: String = "https://content.carshop.example/static/consumer_app/",
    val maxSavedRecentSearches: Int = 5,
    val priceListMin: List<Int> = ConfigConstants.priceListMin.toList(),
    val priceListMax: List<Int> = ConfigConstants.priceListMax.toList(),
    val mileageListMin: List<Int> = ConfigConstants.mileageListMin.toList(),
    val mileageListMax: List<Int> = ConfigConstants.mileageListMax.toList(),
    val registrationYearList: List<Int> = ConfigConstants.registrationYearList.toList(),
    val mileageList: List<MileageOption> = ConfigConstants.mileageList,
    val testDriveBookingInfo: TestDriveBookingInfo = TestDriveBookingInfo(),
    val callMeBackCalendarDays: Int = 28
)
