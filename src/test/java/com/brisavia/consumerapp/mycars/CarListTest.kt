package com.brisavia.consumerapp.mycars

import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The my-cars list, grouped under a header per state, paged 10 leads at a time. */
@RunWith(RobolectricTestRunner::class)
class CarListTest : MyCarsHarness() {

    @Test
    fun listGroupsTheLeadsByStateAndLoadsTheNextPageAtTheEnd() {
        val cars = myCarsList(startMain(), ANA, "SEAT")
        // Page 0: one lead per state, from booked handover to no offer; the auction header holds
        // the in-auction and the accept-offer lead.
        assertEquals(listOf(HEADER, 2, HEADER, 3, HEADER, 4, HEADER, 5, HEADER, 6, HEADER, 7, HEADER, 8, HEADER, 9, 9, HEADER, 10), viewTypes(cars))

        cars.scrollToPosition(cars.adapter!!.itemCount - 1)
        waitFor { cars.adapter!!.itemCount > 19 }
        // Page 1: the expired offer and a lead of a state the app does not know, under one header.
        assertEquals(listOf(HEADER, 11, 12), viewTypes(cars).drop(19))
    }

    private fun viewTypes(cars: RecyclerView) =
        (0 until cars.adapter!!.itemCount).map { cars.adapter!!.getItemViewType(it) }

    private companion object {
        const val HEADER = 1
    }
}
