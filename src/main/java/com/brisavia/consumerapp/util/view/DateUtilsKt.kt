/*
 * Date arithmetic on raw epoch milliseconds and on Calendar fields in the default time zone. It
 * covers elapsed time, whole-day distance, midnight truncation and joining one date's day with
 * another's clock time.
 */
package com.brisavia.consumerapp.util.view

import java.util.Calendar
import java.util.Date
import kotlin.math.abs

fun Date.elapsedTimeBetween(end: Date): ElapsedTime {
    // A start later than the end yields zero days, hours and minutes rather than a negative
    // duration.
    return if (after(end)) {
        ElapsedTime(days = 0, hours = 0, minutes = 0)
    } else {
        val diff = maxOf(end.time - time, 0)
        // Whole units truncate, so 90,060,000 ms gives 1 day, leaving 3,660,000 ms, which is 1
        // hour and 1 minute; leftover seconds are dropped.
        val days = diff / (1000 * 60 * 60 * 24)
        val hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val minutes = (diff % (1000 * 60 * 60)) / (1000 * 60)
        ElapsedTime(days.toInt(), hours.toInt(), minutes.toInt())
    }
}

fun Date.daysBetween(end: Date): Long {
    // The absolute difference makes argument order irrelevant, and partial days truncate, so 47
    // hours counts as 1.
    val diff = abs(time - end.time)
    return diff / (1000 * 60 * 60 * 24)
}

fun Date.startOfDay() : Date {
    val calendar = Calendar.getInstance().apply {
        time = this@startOfDay
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    return calendar.time
}

fun Date.mergeDateAndTime(appendTime: Date): Date {
    val dateCalendar = Calendar.getInstance().apply { time = this@mergeDateAndTime }
    val timeCalendar = Calendar.getInstance().apply { time = appendTime }

    // This calendar starts at the current instant, so seconds and milliseconds come from now, not
    // from either input.
    val finalCalendar = Calendar.getInstance().apply {
        set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR))
        set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH))
        set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH))

        set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE))
    }

    return finalCalendar.time
}
