/*
 * Displays the navigation menu in a RecyclerView. The adapter keeps its own list of MenuListItem
 * entries, which setMenuItems replaces before redrawing. isCategory selects the category layout
 * (type 1) or the item layout (type 2). A tap passes the bound item back through
 * onMenuItemClicked.
 */
package com.brisavia.consumerapp.ui.home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

class MenuAdapter internal constructor(val onMenuItemClicked: (MenuEntry) -> Unit) : RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder>() {

    /**
     * Holds copied references, so later changes to the caller's list do not show, while changes to
     * an item's checked field are shared.
     */
    private val menuAdapterItems: MutableList<MenuListItem> by lazy {
        mutableListOf<MenuListItem>()
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(menuAdapterItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return when (viewType) {
            1 -> MenuItemViewHolder(parent.inflateView(R.layout.nav_menu_category))
            2 -> MenuItemViewHolder(parent.inflateView(R.layout.nav_menu_item))

            else -> {
                throw IllegalStateException("Unknown view type of $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return menuAdapterItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only 1 and 2 are produced here, so the throwing branch in onCreateViewHolder is not
        // reached from this adapter.
        return if (menuAdapterItems[position].isCategory) 1 else 2
    }


    /**
     * The list is replaced before the notify call so the RecyclerView reads the new size and
     * items.
     */
    fun setMenuItems(newListOfMenuItems: List<MenuListItem>) {
        replaceItems(newListOfMenuItems)
        notifyDataSetChanged()
    }

    private fun replaceItems(list: List<MenuListItem>) {
        menuAdapterItems.clear()
        menuAdapterItems.addAll(list)
    }

    inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(menuListItem: MenuListItem) {

            // An iconId of 0 means no icon; both branches set visibility because a recycled row
            // may still hold the previous item's state.
            if (menuListItem.iconId == 0) {
                itemView.findViewById<ImageView>(AppIds.ViewIds.ivIcon).hide()
            } else {
                itemView.findViewById<ImageView>(AppIds.ViewIds.ivIcon).show()
                itemView.findViewById<ImageView>(AppIds.ViewIds.ivIcon).setImageResource(menuListItem.iconId)
            }

            // The title is passed as a translation key rather than as text; the root views of both
            // menu layouts must implement Checkable for the next cast to succeed.
            itemView.findViewById<CustomTextView>(AppIds.ViewIds.txtTitle).translationKey = menuListItem.titleKey
            (itemView as Checkable).isChecked = menuListItem.checked

            itemView.setOnClickListener {
                onMenuItemClicked.invoke(menuListItem)
            }
        }
    }
}
