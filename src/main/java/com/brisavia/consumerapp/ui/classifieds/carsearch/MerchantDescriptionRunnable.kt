/*
 * Decides, after the description text view has been laid out, whether the read-more toggle is
 * needed: the toggle is shown when the text has more than three lines and hidden otherwise.
 * setupMerchantDescription posts it to the text view after limiting it to three lines.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show

// Shows the read-more toggle only when the description is longer than three lines
internal class MerchantDescriptionRunnable(private val view: CustomTextView, private val description: String,
                                           private val fragment: CarSearchFragment,
                                           private val merchant: MerchantInformation) : Runnable {

    override fun run() {
        if (view.lineCount > 3) {
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).show()
        } else {
            fragment.requireView().findViewById<CustomTextView>(ViewIds.txtReadMore).hide()
        }
    }

}
