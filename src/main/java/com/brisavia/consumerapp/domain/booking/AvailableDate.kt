/*
 * Holds one bookable date, its weekday label and its time slots.
 */
package com.brisavia.consumerapp.domain.booking

data class AvailableDate(val date: String, val dayOfWeek: String, val timeSlots: List<TimeSlot>)
