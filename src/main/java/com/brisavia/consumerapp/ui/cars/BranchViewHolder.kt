/*
 * Binds an offer through the base holder, then hides the appointment time container and both
 * branch text views, so this card shows only the base content.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.hide

class BranchViewHolder(itemView: View,
                       onBookItemClicked: (id: String) -> Unit)
    : CarItemBaseHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)

        // These views are hidden on every bind, whatever the offer holds.
        itemView.findViewById<ConstraintLayout>(AppIds.id.containerAppointmentTime).hide()
        itemView.findViewById<TextView>(AppIds.id.txtBranchTitle).hide()
        itemView.findViewById<TextView>(AppIds.id.txtBranch).hide()
    }
}
