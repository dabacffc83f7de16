/*
 * Shared binding for car rows built on the cars_booked_item views. bind picks one of two displays:
 * a direct booking with a calendar icon and no price, or a priced offer with one of three price
 * states. Either way, a row click reports the car's hash.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.loadImage
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.setTextOrHide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.cars_booked_item.view.*

abstract class CarItemBaseHolder(
        itemView: View,
        private val onBookItemClicked: (String) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: CarOffer) {
        // Rows are recycled with whatever state they last had, so each branch sets the visibility
        // of every price view it relies on.
        if (item.isDirectBooking) {
            itemView.txtCarTitle.hide()
            itemView.ivBlurredPrice.hide()
            itemView.txtCarPrice.hide()
            itemView.txtCurrencySymbol.hide()
            itemView.txtAdditionalPriceInfo.hide()
            itemView.ivBranding.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_appointment_calendar_light_blue))
        } else {
            // Price states are checked in order: a car that cannot be priced shows no price, blank
            // price text shows the blurred placeholder sized by priceSize, and anything else shows
            // the real price text.
            if (item.cannotPriceCar) {
                itemView.txtCarPrice.hide()
                itemView.ivBlurredPrice.hide()
                itemView.txtCurrencySymbol.hide()
            } else if (item.priceText.isBlank()) {
                itemView.txtCarPrice.makeInvisible()
                itemView.ivBlurredPrice.show()
                itemView.ivBlurredPrice.priceSize = item.priceSize
                itemView.txtCurrencySymbol.show()
            } else {
                itemView.ivBlurredPrice.makeInvisible()
                itemView.txtCurrencySymbol.hide()
                itemView.txtCarPrice.show()
                itemView.txtCarPrice.text = item.priceText
                itemView.ivBlurredPrice.hide()
                itemView.txtCurrencySymbol.show()
            }

            itemView.txtAdditionalPriceInfo.show()
            itemView.txtAdditionalPriceInfo.translationKey = item.priceTextAdditionalInfo
            itemView.ivBranding.loadImage(item.iconUrl)
            itemView.txtCarTitle.setTextOrHide(item.carText)
        }

        // Replaced on every bind so that a recycled row reports the hash of the car it now shows.
        itemView.setOnClickListener { onBookItemClicked(item.carHash) }
    }
}
