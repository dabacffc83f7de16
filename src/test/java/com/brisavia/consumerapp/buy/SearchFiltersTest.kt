/*
 * Drives the filter screen reached from the search list, whose search button shows a live count of
 * matching cars. Each test checks that count after every change before running the search. One
 * test sets a price cap in the range picker, checks the narrowed results, and checks that clear
 * all restores the full count. The other test picks a make and then a model in the lead wizard,
 * each as its own activity whose result is handed back to MainActivity by hand.
 */
package com.brisavia.consumerapp.buy

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadActivity
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.CarSearchFilterFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker.RangePickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Filters from the search list; make and model from the lead wizard, a price range from the range picker, live count, results, clear. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class SearchFiltersTest : BuyScreens() {

    @Test
    fun priceRangeNarrowsTheResultsAndClearRestoresThem() {
        startMain()
        openSearch()
        openFilters()
        // Thirteen is the count with no filter set, the same as the unfiltered search list.
        waitFor("the count of all cars") { searchButtonText() == "Ver 13 coches" }

        filterRow(2).performClick() // price
        runLooper(300)
        val started = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(RangePickerActivity::class.java, started.intent).setup().get()
        runLooper(300)
        // Position 5 of the end list sets the cap, and the count then drops from 13 to 6.
        picker.findViewById<RecyclerView>(AppIds.ViewIds.rvEndList).scrollToPosition(5) // up to 15.000
        runLooper(300)
        picker.findViewById<View>(AppIds.ViewIds.applyButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("the count of cars up to 15.000") { searchButtonText() == "Ver 6 coches" }

        screenView().findViewById<View>(AppIds.ViewIds.searchButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        // Compared as a set, since only which six cars appear is checked, not their order.
        waitFor("the filtered list") { screen() is CarSearchFragment && carTitles().toSet() == setOf("Seat Ibiza", "Renault Clio", "Audi A3", "Peugeot 308", "Opel Astra", "Citroën C3") }

        openFilters()
        screenView().findViewById<View>(AppIds.ViewIds.clearAll).performClick()
        waitFor("the count of all cars again") { searchButtonText() == "Ver 13 coches" }
    }

    @Test
    fun makeAndModelFromTheWizardNarrowTheResults() {
        startMain()
        openSearch()
        openFilters()
        // Row 0 is the make filter and row 1 the model filter. The model is picked only after the
        // make has narrowed the count from 13 to 2.
        pickInWizard(0, "Volkswagen")
        waitFor("the count of Volkswagens") { searchButtonText() == "Ver 2 coches" }
        pickInWizard(1, "Golf")
        waitFor("the count of Golfs") { searchButtonText() == "Ver 1 coches" }

        screenView().findViewById<View>(AppIds.ViewIds.searchButton).findViewById<View>(AppIds.ViewIds.button).performClick()
        runLooper(300)
        waitFor("the Golf alone") { screen() is CarSearchFragment && carTitles() == listOf("Volkswagen Golf") }
    }

    /** The filter row runs the lead wizard standalone; the row named [name] is tapped and its result handed back. */
    private fun pickInWizard(row: Int, name: String) {
        filterRow(row).performClick()
        runLooper(300)
        val started = shadowOf(main).nextStartedActivityForResult
        val wizard = Robolectric.buildActivity(CarLeadActivity::class.java, started.intent).setup().get()
        var rows: RecyclerView? = null
        waitFor("the wizard's rows") {
            // The wizard's list may not exist at first, so the lookup is retried. Each try lays
            // the list out at a fixed size, because Robolectric runs no layout pass and would
            // otherwise attach no rows.
            rows = wizard.findViewById<RecyclerView?>(AppIds.ViewIds.rvCarTypes)?.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1000, 5000)
            }
            rows?.childCount ?: 0 > 0
        }
        (0 until rows!!.childCount).map { rows!!.getChildAt(it) }.first { it.findViewById<TextView>(AppIds.ViewIds.carType)?.text.toString() == name }.performClick()
        // Tapping a row ends the wizard with its answer; waiting for isFinishing makes sure the
        // result is set before it is read.
        waitFor("the wizard's answer") { wizard.isFinishing }
        shadowOf(main).receiveResult(started.intent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        runLooper(500) // the rows share one static 500 ms click throttle: let it reopen
    }

    private fun openFilters() {
        screenView().findViewById<View>(AppIds.ViewIds.filterOptionLayout).performClick()
        waitFor("the filter screen") { screen() is CarSearchFilterFragment && screen()!!.view != null }
    }

    private fun filterRow(index: Int): View = screenView().findViewById<RecyclerView>(AppIds.ViewIds.filters).getChildAt(index)

    /**
     * Reads the label inside the search button, which carries the live count such as "Ver 6
     * coches".
     */
    private fun searchButtonText() = text(screenView().findViewById(AppIds.ViewIds.searchButton), AppIds.ViewIds.button)
}
