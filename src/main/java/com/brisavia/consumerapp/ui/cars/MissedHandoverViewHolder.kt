/*
 * Binds a missed-handover card. It fills the branch and appointment through the shared helpers,
 * with type 1 giving the red clock icon, and shows the handover-specific missed-schedule text. It
 * also hides the time counter, which this card type never displays.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

class MissedHandoverViewHolder(itemView: View,
                               onBookItemClicked: (id: String) -> Unit)
    : CarAppointmentViewHolder(itemView, onBookItemClicked) {


    override fun bind(item: CarOffer) {
        super.bind(item)
        // The cast throws ClassCastException for any offer that is not CarOffer.MissedHandover.
        val missedHandover = item as CarOffer.MissedHandover

        //Bind offer branch
        bindBranch(missedHandover.branchName, missedHandover.address)

        //Bind appointment info
        bindAppointment(missedHandover.appointment, 1)

        itemView.findViewById<CustomTextView>(AppIds.id.tvMissedSchedule).translationKey = "consumerapp_MyCars_MissedHandover_ExplanationText"
        itemView.findViewById<CustomTextView>(AppIds.id.tvMissedSchedule).show()
        // Hidden on every bind, so the time counter never appears on a missed-handover card,
        // whatever state the view had before.
        itemView.findViewById<TextView>(AppIds.id.txtTimeCounter).hide()
    }
}
