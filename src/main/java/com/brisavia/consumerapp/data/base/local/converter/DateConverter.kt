/*
 * Room type converters mapping Date to and from epoch milliseconds, so Date fields persist as
 * integers.
 */
package com.brisavia.consumerapp.data.base.local.converter

import android.arch.persistence.room.TypeConverter
import java.util.Date

@Suppress("unused")
object DateConverter {

    /**
     * The two converters are inverses, so a Date survives a round trip with millisecond precision.
     */
    @JvmStatic
    @TypeConverter
    fun toDate(timestamp: Long): Date {
        return Date(timestamp)
    }

    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date): Long {
        return date.time
    }
}
