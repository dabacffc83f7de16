/*
 * Stores nullable dates in a Bundle as epoch-millisecond longs, with -1 marking null, so putDate
 * and getDate round-trip a missing date.
 */
package com.brisavia.consumerapp.util.view

import android.os.Bundle
import java.util.Date

fun Bundle.putDate(key: String, value: Date?) {
    putLong(key, dateToLong(value))
}

fun Bundle.getDate(key: String): Date? {
    val value = getLong(key)
    return longToDate(value)
}

private fun longToDate(time: Long): Date? {
    return if (time == -1L) null
    else Date(time)
}

private fun dateToLong(date: Date?): Long {
    return if (date != null) date.time
    else -1L
}
