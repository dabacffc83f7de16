/*
 * Binds an auction car offer on top of the base binding. It shows the auction end text when there
 * is any, and hides the appointment and branch views. It then sets the price views according to
 * the offer subtype. Each visibility is set on every bind, so no view keeps a state left over from
 * an earlier bind.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.blurred.BlurredPriceImageView
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

class AuctionCarViewHolder(
        itemView: View,
        onBookItemClicked: (id: String) -> Unit)
    : CarItemBaseHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)

        // The cast throws ClassCastException for any offer that is not CarOffer.Auction.
        val auctionItem = item as CarOffer.Auction
        // isNotEmpty rather than isNotBlank, so whitespace-only text such as " " still shows the
        // container with a blank label.
        if(auctionItem.auctionEndsOnText.isNotEmpty()) {
            itemView.findViewById<ConstraintLayout>(AppIds.id.containerAuctionEndsInfo).show()
            itemView.findViewById<CustomTextView>(AppIds.id.txtAuctionEnds).text = auctionItem.auctionEndsOnText
        } else {
            itemView.findViewById<ConstraintLayout>(AppIds.id.containerAuctionEndsInfo).hide()
        }

        // An auction card carries no appointment or branch, so these views are hidden
        // unconditionally.
        itemView.findViewById<ConstraintLayout>(AppIds.id.containerAppointmentTime).hide()

        itemView.findViewById<TextView>(AppIds.id.txtBranchTitle).hide()
        itemView.findViewById<TextView>(AppIds.id.txtBranch).hide()

        bindPrice(item)
    }

    /**
     * Chooses the price views by the offer's runtime type. The blurred price image is hidden in
     * both branches, and the price text is written only in the AcceptOffer branch.
     */
    private fun bindPrice(item: CarOffer) {
        when (item) {
            is CarOffer.AcceptOffer -> {
                itemView.findViewById<TextView>(AppIds.id.txtCarPrice).show()
                itemView.findViewById<BlurredPriceImageView>(AppIds.id.ivBlurredPrice).hide()
                itemView.findViewById<CustomTextView>(AppIds.id.txtCurrencySymbol).show()
                itemView.findViewById<TextView>(AppIds.id.txtCarPrice).text = item.priceText
            }
            else -> {
                // Any other offer type shows no price at all: the text, the blurred image and the
                // currency symbol are all hidden.
                itemView.findViewById<TextView>(AppIds.id.txtCarPrice).hide()
                itemView.findViewById<BlurredPriceImageView>(AppIds.id.ivBlurredPrice).hide()
                itemView.findViewById<CustomTextView>(AppIds.id.txtCurrencySymbol).hide()
            }
        }
    }
}
