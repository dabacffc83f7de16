/*
 * Shows the car-search filter rows in a RecyclerView and passes taps on enabled rows to the
 * listener given to the constructor. The adapter owns its own mutable list of SearchFilterItem.
 * replaceFilters swaps in the whole list. updateSelection and enableFilter find a row by mapping
 * its name back to a FilterType, replace it with a changed copy and refresh only that row. Binding
 * colours the name, the selected value and the chevron by the row's isEnabled flag.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.list

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.R.id as ViewIds
import com.brisavia.consumerapp.ui.classifieds.carsearch.filter.FilterType
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class FilterAdapter(private val onFilterClickedListener: (SearchFilterItem) -> Unit) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    private val items = mutableListOf<SearchFilterItem>()

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) = holder.bind(items[holder.adapterPosition])

    /**
     * RecyclerView passes the view type as the second argument; it is ignored because every row
     * uses one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FilterViewHolder {
        return FilterViewHolder(parent.inflateView(R.layout.list_item_search_filter), onFilterClickedListener)
    }

    override fun getItemCount() = items.size

    fun replaceFilters(newFilters: List<SearchFilterItem>) {
        items.clear()
        items.addAll(newFilters)
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Only the first row whose name maps to updatedFilter changes. For example, with rows [make,
     * model] and MODEL, index 1 gets the new text and only row 1 is rebound. If no row matches,
     * indexOfFirst returns -1 and nothing happens. Rows whose name maps to no FilterType give null
     * and never match.
     */
    fun updateSelection(updatedFilter: FilterType, selectedValue: String) {
        items.indexOfFirst { it.findFilterType() == updatedFilter }.takeIf { it != -1 }?.also {
            // The fields are vals, so the row is replaced by a copy; its name and enabled flag are
            // kept.
            items[it] = items[it].copy(selectedValue = selectedValue)
            notifyItemChanged(it)
        }
    }

    /**
     * Uses the same lookup as updateSelection. It only ever sets the flag to true; nothing in this
     * adapter disables a row.
     */
    fun enableFilter(model: FilterType) {
        items.indexOfFirst { it.findFilterType() == model  }.takeIf { it != -1 }?.also {
            items[it] = items[it].copy(isEnabled = true)
            notifyItemChanged(it)
        }
    }

    class FilterViewHolder(itemView: View, private val onFilterClickedListener: (SearchFilterItem) -> Unit): RecyclerView.ViewHolder(itemView) {
        fun bind(filter: SearchFilterItem) {
            // The listener is reattached on each bind and captures this item. Disabled rows still
            // take taps but ignore them.
            itemView.setOnClickListener { if (filter.isEnabled) onFilterClickedListener.invoke(filter) }
            itemView.findViewById<CustomTextView>(ViewIds.filterName).also {
                it.text = filter.filterName
                // The same name string is what findFilterType matches against FilterType
                // translation keys.
                it.translationKey = filter.filterName
                it.setTextColor(itemView.nameTextColor(filter.isEnabled))
            }
            itemView.findViewById<TextView>(ViewIds.filterSelected).also {
                it.text = filter.selectedValue
                it.setTextColor(itemView.selectedTextColor(filter.isEnabled))
            }
            itemView.findViewById<ImageView>(ViewIds.filterIcon).also {
                it.setImageDrawable(itemView.chevronDrawable(filter.isEnabled))
            }
        }

        private fun View.nameTextColor(enabled: Boolean) = if (enabled) ContextCompat.getColor(context, R.color.twilight_blue) else ContextCompat.getColor(context, R.color.warm_grey_50_percent)

        private fun View.selectedTextColor(enabled: Boolean) = if (enabled) ContextCompat.getColor(context, R.color.warm_grey) else ContextCompat.getColor(context, R.color.warm_grey_50_percent)

        private fun View.chevronDrawable(enabled: Boolean) = if (enabled) ContextCompat.getDrawable(context, R.drawable.ic_search_filter_blue_chevron_right) else ContextCompat.getDrawable(context, R.drawable.ic_search_filter_grey_chevron_right)
    }

}
