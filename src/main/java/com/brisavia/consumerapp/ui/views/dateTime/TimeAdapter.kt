/*
 * Lists TimeSlot items in a RecyclerView, one list_item_time row per slot, each showing its start
 * and end as a range. setSlots replaces the list and redraws every row, and getSlots returns that
 * same list so callers can map a position to its slot.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.domain.booking.TimeSlot
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class TimeAdapter : RecyclerView.Adapter<TimeAdapter.TimeViewHolder>() {

    private var slots: List<TimeSlot> = ArrayList()
    fun getSlots() = slots

    fun setSlots(slots: List<TimeSlot>) {
        this.slots = slots
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.bind(slots[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        return TimeViewHolder(parent.inflateView(R.layout.list_item_time))
    }

    override fun getItemCount() = slots.size

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TimeSlot) {
            itemView.findViewById<TextView>(ViewIds.time).run {
                // A slot with startTime 10:00 and endTime 11:00 reads "10:00 - 11:00"; each value
                // goes through %s, so its string form is used.
                text = String.format("%s - %s", item.startTime, item.endTime)
            }
        }
    }
}
