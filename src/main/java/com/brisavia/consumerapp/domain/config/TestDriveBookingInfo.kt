/*
 * Test-drive booking defaults: 12:00 to 17:00 in 30-minute steps, 28 calendar days, offset 1.
 */
package com.brisavia.consumerapp.domain.config

data class TestDriveBookingInfo(
    val timeRangeStart: String = "12:00",
    val timeRangeEnd: String = "17:00",
    val timeRangeIntervalMinutes: Int = 30,
    val calendarDays: Int = 28,
    val calendarDaysOffset: Int = 1,
)
