/*
 * Fills one branch row with its name, street and formatted secondary address, and sends that
 * branch to the click handler on tap.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.formatBranch
import kotlinx.android.synthetic.main.branch_list_item.view.*

class BranchViewHolder(itemView: View, private val clickHandler: (Branch) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(branch: Branch) {

        itemView.txtBranchTitle.text = branch.name
        itemView.txtBranchAddress.text = branch.street
        itemView.txtBranchSecondaryAddress.text = branch.formatBranch()

        // Replaced on each bind, so a recycled row reports the branch it now shows.
        itemView.setOnClickListener {
            clickHandler(branch)
        }

    }
}
