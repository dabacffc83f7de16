/*
 * Holds appointment details; branchId defaults to -1, and start and end default to the time of
 * construction.
 */
package com.brisavia.consumerapp.ui.appointment

import java.util.Date

data class AppointmentModel(
		val carHash: String? = null,
		val branchId: Int = -1,
		val firstName: String = "",
		val lastName: String = "",
		val phone: String = "",
		val start: Date = Date(),
		val end: Date = Date(),
		val email: String? = null
)
