/*
 * Pairs a chosen date, kept as text, with its time slot.
 */
package com.brisavia.consumerapp.ui.booking

import com.brisavia.consumerapp.domain.booking.TimeSlot

data class SelectedAppointment(val dateString:String, val timeSlot:TimeSlot)
