/*
 * Switches the merchant description between three lines and unlimited lines on each tap, and
 * updates the read-more control with the matching translation key and arrow icon.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import android.view.View
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import es.compramostucoche.androidapp.R

internal class ReadMoreClickListener(private val view: CustomTextView, private val fragment: CarSearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Integer.MAX_VALUE marks the expanded state, so any other limit, such as the three set by
        // setupMerchantDescription, expands on tap; collapsing sets three again.
        if (view.maxLines != Integer.MAX_VALUE) {
            view.maxLines = Integer.MAX_VALUE
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).apply {
                setTranslationKey("consumerapp_MerchantScreen_ShowLess_Button")
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up_blue, 0, 0, 0)
            }
        } else {
            view.maxLines = 3
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).apply {
                setTranslationKey("consumerapp_MerchantScreen_ShowMore_Button")
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down_blue, 0, 0, 0)
            }
        }
    }
}
