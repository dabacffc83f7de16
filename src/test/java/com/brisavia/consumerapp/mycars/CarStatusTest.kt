/*
 * Test that opens, in turn, the status screens of a sold, an in-auction and a no-offer lead from
 * the SEAT list of ANA. Each screen's titles must show the data of that lead. The status screen
 * replaces the list, so the list is opened again through my cars before the next tap.
 */
package com.brisavia.consumerapp.mycars

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarFragment
import com.brisavia.consumerapp.ui.cars.noOffer.NoOfferCarFragment
import com.brisavia.consumerapp.ui.cars.soldCar.SoldCarFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tap on a sold, in-auction or no-offer car opens its status screen with the lead's data. */
@RunWith(RobolectricTestRunner::class)
class CarStatusTest : MyCarsHarness() {

    @Test
    fun eachStatusScreenOpensFromTheList() {
        val main = startMain()
        var cars = myCarsList(main, ANA, "SEAT")

        tapRow(cars, SOLD_ROW)
        // Polling continues until the fragment in the container is a SoldCarFragment.
        val sold = waitFor { screen(main) as? SoldCarFragment }
        assertEquals("SEAT - Altea", sold.requireView().findViewById<TextView>(R.id.txtSoldCarTitle).text.toString())
        assertEquals("Madrid Norte", sold.requireView().findViewById<TextView>(R.id.txtBranchTitle).text.toString())

        // The status screen has replaced the list, so the list has to be opened again.
        cars = reopenList(main)
        tapRow(cars, AUCTION_ROW)
        val auction = waitFor { screen(main) as? InAuctionCarFragment }
        assertEquals("SEAT - Mii", auction.requireView().findViewById<TextView>(R.id.txtInAuctionCarTitle).text.toString())

        cars = reopenList(main)
        tapRow(cars, NO_OFFER_ROW)
        val noOffer = waitFor { screen(main) as? NoOfferCarFragment }
        assertEquals("SEAT - Córdoba", noOffer.requireView().findViewById<TextView>(R.id.txtNoOfferCarTitle).text.toString())
        // The no-offer type line joins the year and the engine with " - ".
        assertEquals("2006 - 1.4", noOffer.requireView().findViewById<TextView>(R.id.txtNoOfferCarType).text.toString())
    }

    /** Logged in now, my cars goes straight to the list. */
    private fun reopenList(main: MainActivity): RecyclerView {
        openMyCars(main)
        return listOnScreen(main)
    }

    private companion object {
        /**
         * These values are passed to tapRow to reach the sold, in-auction and no-offer leads.
         */
        const val SOLD_ROW = 8
        const val AUCTION_ROW = 9
        const val NO_OFFER_ROW = 10
    }
}
