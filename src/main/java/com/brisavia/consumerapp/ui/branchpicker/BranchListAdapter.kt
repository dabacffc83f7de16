/*
 * Shows Branch rows in a RecyclerView and reports a tapped branch to the handler given at
 * construction, which is passed on to every holder created here.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R
import kotlin.properties.Delegates

class BranchListAdapter(private val clickHandler: (Branch) -> Unit) : RecyclerView.Adapter<BranchViewHolder>() {

    /**
     * Any assignment, even of the same list, redraws every row; null is allowed and shows no rows.
     */
    var data: List<Branch>? by Delegates.observable<List<Branch>?>(ArrayList<Branch>(), { _, _, _ ->
        notifyDataSetChanged()
    })

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        return BranchViewHolder(parent.inflateView(R.layout.branch_list_item), clickHandler)
    }

    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        data?.let { holder.bind(it[position]) }
    }
}
