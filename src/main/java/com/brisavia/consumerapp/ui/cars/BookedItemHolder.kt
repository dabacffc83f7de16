/*
 * Binds a booked-handover car row: after the shared superclass binding it fills in the branch and
 * appointment, then always hides the missed-schedule label.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.util.view.hide
import kotlinx.android.synthetic.main.cars_booked_item.view.*

class BookedItemHolder(
		itemView: View,
		onBookItemClicked: (String) -> Unit
) : CarAppointmentViewHolder(itemView, onBookItemClicked) {

	override fun bind(item: CarOffer) {
		super.bind(item)
		val bookedItem = item as CarOffer.BookedHandover
		bindBranch(bookedItem.branchName, bookedItem.address)
		bindAppointment(bookedItem.appointment, 0)
		itemView.tvMissedSchedule.hide()
	}
}
