/*
 * Binds a car offer that has an appointment with the same steps as the booked-handover row: shared
 * superclass binding, branch and appointment, then the missed-schedule label is always hidden.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.util.view.hide
import kotlinx.android.synthetic.main.cars_booked_item.view.*

class MissedScheduleHolder(
		itemView: View,
		onBookItemClicked: (String) -> Unit
) : CarAppointmentViewHolder(itemView, onBookItemClicked) {

	override fun bind(item: CarOffer) {
		super.bind(item)
		val missedSchedule = item as CarOffer.WithAppointment
		bindBranch(missedSchedule.branchName, missedSchedule.address)
		bindAppointment(missedSchedule.appointment, 0)
		itemView.tvMissedSchedule.hide()
	}
}
