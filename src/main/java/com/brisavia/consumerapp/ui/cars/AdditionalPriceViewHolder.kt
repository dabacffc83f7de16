/*
 * Binds a car offer through the base holder, then sets only the visibility of the additional price
 * info view. The view is shown when priceTextAdditionalInfo has a non-whitespace character and
 * hidden when it is empty or whitespace only, such as "  ".
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

class AdditionalPriceViewHolder(itemView: View,
                                onBookItemClicked: (id: String) -> Unit)
    : CarItemBaseHolder(itemView, onBookItemClicked) {

    override fun bind(item: CarOffer) {
        super.bind(item)
        if (item.priceTextAdditionalInfo.isNotBlank()) {
            itemView.findViewById<CustomTextView>(AppIds.id.txtAdditionalPriceInfo).show()
        } else {
            itemView.findViewById<CustomTextView>(AppIds.id.txtAdditionalPriceInfo).hide()
        }
    }
}
