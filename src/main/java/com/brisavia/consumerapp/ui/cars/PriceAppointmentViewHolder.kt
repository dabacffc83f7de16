/*
 * Binds a price-and-appointment card for CarOffer.Unknown offers. It may show the additional price
 * info, fills the branch, and binds the appointment with type 0, which gives the blue clock icon.
 * The missed-schedule text stays hidden, unlike the missed-booking and missed-handover cards.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

class PriceAppointmentViewHolder(itemView: View,
                                 onBookItemClicked: (id: String) -> Unit)
    : CarAppointmentViewHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)
        // The cast throws ClassCastException for any offer that is not CarOffer.Unknown.
        val priceAppointment = item as CarOffer.Unknown

        // This branch only makes the view visible; blank text leaves its visibility unchanged
        // here.
        if (priceAppointment.priceTextAdditionalInfo.isNotBlank()) {
            itemView.findViewById<CustomTextView>(AppIds.id.txtAdditionalPriceInfo).show()
        }

        bindBranch(priceAppointment.branchName, priceAppointment.address)

        bindAppointment(priceAppointment.appointment, 0)
        itemView.findViewById<CustomTextView>(AppIds.id.tvMissedSchedule).hide()
    }
}
