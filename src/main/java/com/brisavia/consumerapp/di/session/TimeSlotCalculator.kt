/*
 * Builds a day's test-drive time slots from the configured start, end and interval, returning one
 * Date per step.
 */
package com.brisavia.consumerapp.di.session

import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.format.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.ranges.LongProgression

/**
 * Class responsible for correctly calculating time slots.
 */
class TimeSlotCalculator(
    private val configurationProvider: ConfigurationProvider,
    private val dateFormatter: DateFormatter,
) {

    fun getTimeSlots(date: Date): List<Date> {
        val config = configurationProvider.getConfig().testDriveBookingInfo
        // current daylight saving offset, added to both ends of the range
        val dstOffset = Calendar.getInstance()[Calendar.DST_OFFSET].toLong()
        // A time that cannot be parsed becomes a 0 offset, which lands the slot on date itself.
        val timeRangeStart = dateFormatter.parseDate(config.timeRangeStart, "HH:mm")?.time ?: 0L
        val timeRangeEnd = dateFormatter.parseDate(config.timeRangeEnd, "HH:mm")?.time ?: 0L
        val now = date.time

        val startTime = now + timeRangeStart
        val endTime = now + timeRangeEnd + dstOffset

        // The end is included when it lands on a step, so 30-minute steps over two hours give five
        // slots; a start past the end gives an empty list, and a zero interval throws.
        return LongProgression.fromClosedRange(
            startTime + dstOffset,
            endTime,
            TimeUnit.MINUTES.toMillis(config.timeRangeIntervalMinutes.toLong())
        ).map { Date(it) }.toList()
    }
}
