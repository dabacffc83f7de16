/*
 * Binds a missed-booking card. It fills the branch and appointment through the shared helpers,
 * with type 1 giving the red clock icon, then shows the missed-schedule text using the
 * booking-specific translation key.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.show

class MissedBookingViewHolder(itemView: View,
                              onBookItemClicked: (id: String) -> Unit)
    : CarAppointmentViewHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)
        // The cast throws ClassCastException for any offer that is not CarOffer.MissedAppointment.
        val missedAppointment = item as CarOffer.MissedAppointment

        //Bind offer branch info
        bindBranch(missedAppointment.branchName, missedAppointment.address)

        //Bind appointment info
        bindAppointment(missedAppointment.appointment, 1)

        // The key is assigned before the view is shown, so it is set by the time the view becomes
        // visible.
        itemView.findViewById<CustomTextView>(AppIds.id.tvMissedSchedule).translationKey = "consumerapp_MyCars_MissedBooking_ExplanationText"
        itemView.findViewById<CustomTextView>(AppIds.id.tvMissedSchedule).show()
    }
}
