/*
 * Shows each recent search as a list row. The adapter holds a fixed list and hands each item to a
 * view holder, which fills the title with the translated search time and the description with the
 * non-blank filter labels joined together. Clicks are wired once per holder when it is created.
 * Each click resolves the item from the holder's current adapter position, so the callback
 * receives the RecentSearch now shown in that row, not the one the holder was first created for.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.domain.classifieds.search.RecentSearch
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.SearchFilterLabelFormatter
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.list_item_recent_search.view.*
import java.util.Date

class RecentSearchesAdapter(
    private val translationManager: TranslationManager,
    private val dateFormatter: DateFormatter,
    private val filterFormatter: SearchFilterLabelFormatter,
    private val recentSearches: List<RecentSearch>,
    private val onRecentSearchItemClicked: (RecentSearch) -> Unit
) : RecyclerView.Adapter<RecentSearchesAdapter.RecentSearchViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder =
        RecentSearchViewHolder(
            parent.inflateView(R.layout.list_item_recent_search),
            translationManager,
            dateFormatter,
            filterFormatter
        ).apply {
            itemView.setOnClickListener {
                val currentPosition = adapterPosition
                // Checking NO_POSITION skips clicks that arrive while the holder has no bound
                // position, such as during a removal, which would otherwise index the list with
                // -1.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onRecentSearchItemClicked(recentSearches[currentPosition])
                }
            }
        }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        holder.bind(recentSearches[position])
    }

    override fun getItemCount(): Int = recentSearches.size

    class RecentSearchViewHolder(
        itemView: View,
        private val translationManager: TranslationManager,
        private val dateFormatter: DateFormatter,
        private val filterFormatter: SearchFilterLabelFormatter
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: RecentSearch) {
            itemView.txtSearchTitle.text = formatSearchedOn(item)
            itemView.txtSearchDescription.text = formatFilters(item)
        }

        private fun formatSearchedOn(item: RecentSearch) = translationManager.translateWithReplacement(
            "consumerapp_RecentSearches_SearchedOn",
            "%datetime%", dateFormatString(item.updated)
        )

        /**
         * The update value is treated as epoch milliseconds, since it goes straight into
         * Date(Long).
         */
        private fun dateFormatString(updated: Long) = dateFormatter.formatDate(
            Date(updated),
            "dd MM yyyy HH:mm", true
        )

        /**
         * Absent range filters contribute null, and transmissions and providers fall back to an
         * empty string, so joinNonBlank drops all of them and only set filters appear.
         */
        private fun formatFilters(item: RecentSearch): String {
            val searchFilterConfig = item.searchFilterConfig

            return joinNonBlank(
                searchFilterConfig.make?.name,
                searchFilterConfig.model?.name,
                searchFilterConfig.price?.let { filterFormatter.formatPriceRange(it.from, it.to) },
                searchFilterConfig.mileage?.let { filterFormatter.formatMileageRange(it.from, it.to) },
                searchFilterConfig.registrationYear?.let {
                    filterFormatter.formatYearRange(it.from, it.to)
                },
                filterFormatter.formatTransmissions(searchFilterConfig.transmissionList, ""),
                filterFormatter.formatProviders(searchFilterConfig.providers, "")
            )
        }

        /**
         * Drops null, empty and whitespace-only entries and joins the rest with joinToString's
         * default ", " separator. For example, ("Seat", null, " ", "Ibiza") gives "Seat, Ibiza",
         * and all-blank input gives an empty string.
         */
        private fun joinNonBlank(vararg values: String?) =
            values.filterNot { it.isNullOrBlank() }.joinToString()
    }
}
