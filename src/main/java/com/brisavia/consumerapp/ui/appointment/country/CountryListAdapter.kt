/*
 * Backs the country RecyclerView with its own copy of the list it is given and fills each row with
 * a flag, a code in brackets and a name. The click callback is handed to each holder when the
 * holder is created. The click listener is set again on every bind, so a recycled row reports the
 * country it currently shows.
 */
package com.brisavia.consumerapp.ui.appointment.country

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.countries.CountryModel
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

/**
 * Adapter for displaying countries in a list. It uses onCountryClick callback
 * to perform action on click of items.
 */
class CountryListAdapter(
        private val onCountryClick: (CountryModel) -> Unit)
    : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    private val countries: MutableList<CountryModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
            CountryViewHolder(parent.inflateView(R.layout.list_item_country_list), onCountryClick)

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(countries[position])
    }

    override fun getItemCount(): Int = countries.size

    internal fun setCountries(listOfCountries: List<CountryModel>) {
        // Clearing and refilling the list, instead of keeping the caller's list, means later
        // changes to that list don't reach the adapter until setCountries is called again.
        countries.clear()
        countries.addAll(listOfCountries)
        // A full refresh: every visible row is bound again, with no item animations.
        notifyDataSetChanged()
    }

    class CountryViewHolder(
            private val view: View,
            private val onClick: (CountryModel) -> Unit)
        : RecyclerView.ViewHolder(view) {

        internal fun bind(country: CountryModel) {
            view.setOnClickListener { onClick.invoke(country) }
            view.findViewById<ImageView>(AppIds.ViewIds.ivFlag).setImageResource(country.getFlagResourceId(view.context))
            // For example, a code text of +34 is shown as (+34).
            view.findViewById<TextView>(AppIds.ViewIds.txtCode).text = "(${country.getCountryCodeText(view.context)})"
            view.findViewById<TextView>(AppIds.ViewIds.txtName).text = country.name
        }
    }
}
