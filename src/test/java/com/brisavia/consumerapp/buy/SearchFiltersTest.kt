package com.brisavia.consumerapp.buy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J29: filters from the search list; a price range from the range picker, live count, results, clear. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class SearchFiltersTest : BuyScreens() {

    @Test
    fun priceRangeNarrowsTheResultsAndClearRestoresThem() {
        startMain()
        openSearch()
        openFilters()
        waitFor("the count of all cars") { searchButtonText() == "Ver 13 coches" }

        filterRow(2).performClick() // price
        runLooper(300)
        val started = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(RangePickerActivity::class.java, started.intent).setup().get()
        runLooper(300)
        picker.findViewById<RecyclerView>(AppIds.ViewIds.rvEndList).scrollToPosition(7) // up to 12.500 (the picker takes the row above the one scrolled to)
        runLooper(300)
        picker.findViewById<View>(AppIds.ViewIds.applyButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("the count of cars up to 12.500") { searchButtonText() == "Ver 3 coches" }

        screenView().findViewById<View>(AppIds.ViewIds.searchButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        waitFor("the filtered list") { screen() is CarSearchFragment && carTitles().toSet() == setOf("Opel Astra", "Citroën C3", "Renault Clio") }

        openFilters()
        screenView().findViewById<View>(AppIds.ViewIds.clearAll).performClick()
        waitFor("the count of all cars again") { searchButtonText() == "Ver 13 coches" }
    }

    private fun openFilters() {
        screenView().findViewById<View>(AppIds.ViewIds.filterOptionLayout).performClick()
        waitFor("the filter screen") { screen() is CarSearchFilterFragment && screen()!!.view != null }
    }

    private fun filterRow(index: Int): View = screenView().findViewById<RecyclerView>(AppIds.ViewIds.filters).getChildAt(index)

    private fun searchButtonText() = text(screenView().findViewById(AppIds.ViewIds.searchButton), AppIds.ViewIds.button)
}
