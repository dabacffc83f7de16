/*
 * Turns an available-dates DTO into AvailableDate entries for display. Each entry gets a "dd MMM"
 * day label, an "EEE" weekday label, and time slots that carry both "HH:mm" strings and the raw
 * start and end Dates. A null DTO or a null date collection gives an empty list.
 */
package com.brisavia.consumerapp.data.mapper.calendar

import com.brisavia.consumerapp.data.config.appointment.AvailableDatesDto
import com.brisavia.consumerapp.domain.booking.AvailableDate
import com.brisavia.consumerapp.domain.booking.TimeSlot
import com.brisavia.consumerapp.util.format.DateFormatter
import java.util.Date

object CalendarMappers {

    @JvmField
    val mapper: AvailableDatesDto?.(DateFormatter) -> List<AvailableDate> = CalendarDayMapper::map

    private object CalendarDayMapper {

        fun map(availableDates: AvailableDatesDto?, dateFormatter: DateFormatter): List<AvailableDate> {
            // Each entry destructures into its date and its slot container. If the slot list
            // inside is null, that day has no time slots.
            val calendarDays = availableDates?.availableDates?.map { (date, timeSlots) ->

                val timeSlotsList = timeSlots.slots.orEmpty()

                val day = dateFormatter.formatDate(date, "dd MMM")

                val dayText = dateFormatter.formatDate(date, "EEE")

                val hours = timeSlotsList.map { timeSlotDto ->
                    val start = timeSlotDto.start!!
                    val end = timeSlotDto.end!!
                    TimeSlot(
                        formatTime(start, dateFormatter),
                        formatTime(end, dateFormatter),
                        start,
                        end,
                    )
                }

                AvailableDate(
                    date = day,
                    dayOfWeek = dayText,
                    timeSlots = hours,
                )
            }

            return calendarDays.orEmpty()
        }

        private fun formatTime(end: Date, dateFormatter: DateFormatter): String {
            return dateFormatter.formatDate(
                date = end,
                format = "HH:mm",
            )
        }
    }
}
