/*
 * Opens the first ad from the search list and taps its seller button. It checks that the search
 * screen then shows the seller's name and exactly that seller's four cars in the given order.
 * Pressing back must return to the same ad at its place among all results.
 */
package com.brisavia.consumerapp.buy

import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.R.id.btnAllCars
import com.brisavia.consumerapp.R.id.carIndex
import com.brisavia.consumerapp.R.id.carName
import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The seller block of an ad opens that seller's inventory; back returns to the ad in the normal search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class MerchantTest : AdScreens() {

    @Test
    fun sellerInventoryListsOnlyThatSellersCars() {
        startMain()
        openSearch()
        carList().getChildAt(0).performClick()
        waitFor("the ad") { screen() is CarDetailFragment && text(screen()?.view, carName) == "Seat Ibiza" }

        screenView().findViewById<View>(btnAllCars).performClick()
        waitFor("the seller's cars") { screen() is CarSearchFragment && carTitles().isNotEmpty() }
        assertEquals("Autos Levante", text(screenView(), AppIds.ViewIds.txtMerchantName))
        assertEquals(listOf("Seat Ibiza", "Volkswagen Golf", "Toyota Corolla", "Renault Clio"), carTitles())

        main.onBackPressed()
        waitFor("the ad again") { screen() is CarDetailFragment && text(screen()?.view, carName) == "Seat Ibiza" }
        // "1/13" places the ad among the thirteen results of the unfiltered search, not among the
        // seller's four cars.
        assertEquals("1/13", text(screenView(), carIndex))
    }
}
