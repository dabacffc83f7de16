/*
 * Binds a sold car offer: it runs the base binding, fills the branch name and address, and keeps
 * the appointment time container hidden.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.constraint.ConstraintLayout
import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.hide

class AppointmentViewHolder(itemView: View,
                            onBookItemClicked: (id: String) -> Unit)
    : CarAppointmentViewHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)
        // The cast throws ClassCastException for any offer that is not CarOffer.Sold, so only Sold
        // offers may be bound here.
        val appointment = item as CarOffer.Sold

        //Bind offer branch
        bindBranch(appointment.branchName, appointment.address)

        //Hide appointment info
        itemView.findViewById<ConstraintLayout>(AppIds.id.containerAppointmentTime).hide()
    }
}
