/*
 * Wraps an AppointmentModel in one of three booking kinds, each with a numeric type; evaluation
 * and direct booking both use type 1, handover uses 2.
 */
package com.brisavia.consumerapp.ui.appointment

sealed class AppointmentBooking(open val model: AppointmentModel, val type: Int) {
	data class EvaluationAppointmentModel(override val model: AppointmentModel) : AppointmentBooking(model, 1)
	data class HandoverAppointmentModel(override val model: AppointmentModel) : AppointmentBooking(model, 2)
	data class DirectBookingAppointmentModel(override val model: AppointmentModel) : AppointmentBooking(model, 1)
}
