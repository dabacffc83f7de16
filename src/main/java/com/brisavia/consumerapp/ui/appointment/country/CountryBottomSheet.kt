/*
 * Shows countries in a vertical list inside a bottom-sheet dialog and reports the tapped one
 * through the constructor callback. The owner loads rows with setCountries, which goes to
 * CountryListAdapter. A tap passes the country on, scrolls the list back to the top and closes the
 * dialog, and cancelling also scrolls back to the top.
 */
package com.brisavia.consumerapp.ui.appointment.country

import android.app.Activity
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import es.compramostucoche.androidapp.R

class CountryBottomSheet(activity: Activity, onCountryClick: (CountryModel) -> Unit)
    : BottomSheetDialog(activity) {

    private val adapter: CountryListAdapter = CountryListAdapter(
            onCountryClick = { country: CountryModel ->
                onCountryClick.invoke(country)
                scrollToTop()
                dismiss()
            })

    init {
        setContentView(layoutInflater.inflate(R.layout.countries_bottom_sheet, null))
        setOnCancelListener { scrollToTop() }
        // If the layout has no view with this id, the list is left without a layout manager,
        // adapter or divider.
        findViewById<RecyclerView>(AppIds.ViewIds.rvCountryList)?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualifier is needed because inside run, a bare adapter means the RecyclerView's
            // own adapter property.
            adapter = this@CountryBottomSheet.adapter
            val divider = ContextCompat.getDrawable(context, R.drawable.horizontal_item_divider)
            divider?.let { addItemDecoration(DividerItemDecoration(it)) }
        }
    }

    internal fun setCountries(countries: List<CountryModel>) = adapter.setCountries(countries)

    internal fun isListEmpty(): Boolean = adapter.itemCount == 0

    private fun scrollToTop() =
            findViewById<RecyclerView>(AppIds.ViewIds.rvCountryList)?.layoutManager?.scrollToPosition(0)

}
