/*
 * Shows group names in a RecyclerView, one list_item_group row per string, and serves as the group
 * column of GroupTimePicker. setGroups swaps in the whole list and triggers a full redraw, and
 * each bound row just writes its string into the group text view.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class GroupAdapter : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    private var groups: List<String> = ArrayList()

    /**
     * Keeps the list by reference; an empty list yields no rows.
     */
    fun setGroups(groups: List<String>) {
        this.groups = groups
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bindGroupName(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(parent.inflateView(R.layout.list_item_group))
    }

    override fun getItemCount() = groups.size

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindGroupName(groupName: String) {
            itemView.findViewById<CustomTextView>(ViewIds.group).run {
                text = groupName
            }
        }
    }
}
