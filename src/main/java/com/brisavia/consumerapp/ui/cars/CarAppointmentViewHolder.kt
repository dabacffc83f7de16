/*
 * Shared base for appointment-style car cards. Subclasses call bindBranch and bindAppointment from
 * their own bind after the base binding. The appointment container is shown only for non-blank
 * appointment text. The clock icon colour comes from the integer type.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.setTextOrHide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

abstract class CarAppointmentViewHolder(
        itemView: View,
        onBookItemClicked: (id: String) -> Unit)
    : CarItemBaseHolder(itemView, onBookItemClicked) {

    /**
     * A blank appointment hides the whole container and leaves the inner text and icon untouched.
     * Otherwise the container and text are shown and filled.
     */
    fun bindAppointment(appointment: String, type: Int) {
        if(appointment.isBlank()) {
            itemView.findViewById<ConstraintLayout>(AppIds.id.containerAppointmentTime).hide()
        } else {
            itemView.findViewById<ConstraintLayout>(AppIds.id.containerAppointmentTime).show()
            // The text view is shown explicitly, so it does not keep a hidden state from an
            // earlier bind of this view.
            itemView.findViewById<TextView>(AppIds.id.txtAppointment).show()
            itemView.findViewById<TextView>(AppIds.id.txtAppointment).text = appointment
            // Only type 1 picks the red clock. Any other value, for example the 0 passed by
            // PriceAppointmentViewHolder, picks the blue one.
            itemView.findViewById<ImageView>(AppIds.id.ivAppointmentIcon).setImageResource(if(type == 1) R.drawable.ic_clock_red else R.drawable.ic_clock_blue)
        }
    }

    /**
     * Delegates each value to setTextOrHide on its own view, so the title and address are handled
     * independently.
     */
    fun bindBranch(branchName: String, address: String) {
        itemView.findViewById<TextView>(AppIds.id.txtBranchTitle).setTextOrHide(branchName)
        itemView.findViewById<TextView>(AppIds.id.txtBranch).setTextOrHide(address)
    }
}
