/*
 * Shows a list of dates in a RecyclerView, one row per date, each as hour and minute in 24-hour
 * form using the device locale. setTimes replaces the whole list and redraws every row, and
 * onBindViewHolder reads the current list by position.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class TimeSlotAdapter : RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {
    private var times: List<Date> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        return TimeSlotViewHolder(parent.inflateView(R.layout.list_item_time))
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) = holder.bindTime(times[position])

    override fun getItemCount(): Int = times.size

    /**
     * Keeps the caller's list instance rather than a copy, then refreshes all rows. An empty list
     * shows no rows.
     */
    fun setTimes(times: List<Date>) {
        this.times = times
        notifyDataSetChanged()
    }

    class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTime(availableTime: Date) {
            val datePresenterView: TextView = itemView.findViewById(AppIds.ViewIds.time)
            datePresenterView.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(availableTime)

        }
    }
}
