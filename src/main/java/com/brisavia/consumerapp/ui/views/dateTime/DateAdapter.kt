/*
 * Shows a list of AvailableDate items in a RecyclerView, one list_item_date row each, with each
 * row's weekday and date text filled in. The caller hands over the whole list through setDates;
 * rows are created by onCreateViewHolder and filled by bind as they scroll into view.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.domain.booking.AvailableDate
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class DateAdapter : RecyclerView.Adapter<DateAdapter.DateViewHolder>() {

    private var dates: List<AvailableDate> = ArrayList()

    /**
     * Keeps the given list by reference, without copying it, and redraws every row because no
     * finer-grained change is reported.
     */
    fun setDates(dates: List<AvailableDate>) {
        this.dates = dates
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        holder.bind(dates[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        return DateViewHolder(parent.inflateView(R.layout.list_item_date))
    }

    override fun getItemCount() = dates.size

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: AvailableDate) {
            itemView.findViewById<TextView>(ViewIds.weekDay).run {
                text = item.dayOfWeek
            }

            itemView.findViewById<TextView>(ViewIds.date).run {
                text = item.date
            }
        }
    }
}
