/*
 * Shows a list of RangeItem labels in a RecyclerView. replaceItems swaps the backing list as a
 * whole and redraws it. Each row, inflated from list_item_range_picker, shows only the item's
 * text.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class RangeAdapter : RecyclerView.Adapter<RangeAdapter.RangeViewHolder>() {

    private var items = mutableListOf<RangeItem>()

    override fun onBindViewHolder(holder: RangeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RangeViewHolder(parent.inflateView(R.layout.list_item_range_picker))

    override fun getItemCount() = items.size

    /**
     * Copies newRangeList into the adapter's own list, so later changes to the caller's list are
     * not seen, and an empty list clears all rows; notifyDataSetChanged redraws every row.
     */
    fun replaceItems(newRangeList: List<RangeItem>) {
        items.clear()
        items.addAll(newRangeList)
        notifyDataSetChanged()
    }

    inner class RangeViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: RangeItem) {
            // The range value is never shown; only text reaches the row's txtValue view.
            itemView.findViewById<TextView>(AppIds.ViewIds.txtValue).text = item.text
        }
    }
}
