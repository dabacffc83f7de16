/*
 * Runs two searches with different price caps set through the range picker, then opens recent
 * searches from the filter screen and checks that both are listed with the newer one first.
 * Tapping the older entry must bring back exactly its earlier result set. searchWithMaxPrice
 * drives the whole round trip: it opens the filter screen, builds the picker from the captured
 * intent, hands its result back and runs the search.
 */
package com.brisavia.consumerapp.buy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesFragment
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Two filtered searches are listed newest first; picking the older one runs it again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class RecentSearchesTest : BuyScreens() {

    /**
     * The cars expected under the lower cap, compared as a set so that their order does not
     * matter.
     */
    private val upTo12500 = setOf("Opel Astra", "Citroën C3", "Renault Clio")

    @Test
    fun pickingARecentSearchRunsItAgain() {
        startMain()
        openSearch()
        // In these calls a higher position in the picker's end list gives a lower cap: position 6
        // caps at 12.500 and position 4 at 20.000.
        searchWithMaxPrice(6) // up to 12.500
        waitFor("the cars up to 12.500") { screen() is CarSearchFragment && carTitles().toSet() == upTo12500 }
        searchWithMaxPrice(4) // up to 20.000
        // The higher cap fills more than one page, so only the ten rows of the first page are
        // checked, along with one car that the lower cap left out.
        waitFor("the cars up to 20.000") { screen() is CarSearchFragment && carTitles().size == 10 && "Toyota Corolla" in carTitles() }

        openFilters()
        screenView().findViewById<View>(R.id.recentSearches).performClick()
        waitFor("two recent searches") { screen() is RecentSearchesFragment && recentList().childCount == 2 }
        val descriptions = (0 until 2).map { text(recentList().getChildAt(it), R.id.txtSearchDescription) }
        assertEquals(listOf("0€ - 20.000€", "0€ - 12.500€"), descriptions)

        // Index 1 is the older search, since the list puts the newest first.
        recentList().getChildAt(1).performClick()
        waitFor("the cars up to 12.500 again") { screen() is CarSearchFragment && carTitles().toSet() == upTo12500 }
    }

    private fun searchWithMaxPrice(position: Int) {
        openFilters()
        screenView().findViewById<RecyclerView>(AppIds.ViewIds.filters).getChildAt(2).performClick() // price
        runLooper(300)
        val started = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(RangePickerActivity::class.java, started.intent).setup().get()
        runLooper(300)
        picker.findViewById<RecyclerView>(AppIds.ViewIds.rvEndList).scrollToPosition(position)
        runLooper(300)
        picker.findViewById<View>(AppIds.ViewIds.applyButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        // Robolectric does not deliver the picker's result, so it is handed to MainActivity with
        // the original intent and the filter screen receives the range.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        runLooper(1000)
        screenView().findViewById<View>(AppIds.ViewIds.searchButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
    }

    private fun openFilters() {
        screenView().findViewById<View>(AppIds.ViewIds.filterOptionLayout).performClick()
        waitFor("the filter screen") { screen() is CarSearchFilterFragment && screen()!!.view != null }
    }

    private fun recentList(): RecyclerView = screenView().findViewById(R.id.rvRecentSearches)
}
