package com.brisavia.consumerapp.buy

import android.support.v7.widget.RecyclerView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.runLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search results list over findAds, 10 per page, with sorting. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class CarSearchTest : BuyScreens() {

    @Test
    fun searchPagesAndSorts() {
        startMain()
        // newest first; 13 of the 14 ads are retail-ready
        assertEquals("Seat Ibiza", openSearch().first())
        assertEquals("13", Regex("\\d+").find(main.title.toString())?.value)

        screenView().findViewById<android.view.View>(AppIds.ViewIds.sortOptionLayout).performClick()
        runLooper(300)
        val sortOptions = screenView().findViewById<RecyclerView>(AppIds.ViewIds.rvSortOptionList)
        sortOptions.getChildAt(1).performClick() // price, low to high
        waitFor("the cheapest car first") { carTitles().firstOrNull() == "Opel Astra" }

        // the dearest car is on the second page, loaded on reaching the end of the first
        waitFor("the second page") { carList().scrollBy(0, 100_000); carTitles().lastOrNull() == "BMW Serie 3" }
    }
}
