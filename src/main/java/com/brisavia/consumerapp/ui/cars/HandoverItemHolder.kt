/*
 * Binds a pending-handover car row in the cars_book_handover_item layout. After the shared
 * superclass binding, it passes the time left to setTextOrHide and fills in the branch.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.util.view.setTextOrHide
import kotlinx.android.synthetic.main.cars_book_handover_item.view.*

class HandoverItemHolder(
        itemView: View,
        onBookItemClicked: (String) -> Unit
) : CarAppointmentViewHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)
        val headoverItem = item as CarOffer.PendingHandover
        itemView.txtTimeCounter.setTextOrHide(headoverItem.timeLeft)
        bindBranch(headoverItem.branchName, headoverItem.address)
    }
}
