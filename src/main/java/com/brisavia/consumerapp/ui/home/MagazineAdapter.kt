/*
 * Displays a list of magazine items in a RecyclerView, where each item's title2.viewType picks the
 * row kind: a post with image, the same post layout with the alternate image, a "more news"
 * button, or a swipe-up hint. getItemViewType reads that value, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the item to whichever holder was built. Every holder
 * implements MagazineItemBindable so binding works through one cast. Click handling is passed in
 * as two callbacks, one for posts and one for the button.
 */
package com.brisavia.consumerapp.ui.home

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

/**
 * Magazine adapter
 */
internal class MagazineAdapter(
        private val onMagazineItemClicked: (MagazineItem) -> Unit,
        private val onMoreNewsButtonClicked: () -> Unit,
        @param:LayoutRes private val magazineListItemResource: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged, so every visible row rebinds and the
     * adapter never works from an outdated size.
     */
    var items: List<MagazineItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1 and 2 are magazine posts, 3 is the "more news" button, anything else the swipe-up hint
        return when (viewType) {
            // Types 1 and 2 inflate the same layout; the viewType passed to the holder is what
            // later selects imageUrl or alternateImageUrl.
            1 -> MagazineItemViewHolder(parent.inflateView(magazineListItemResource), viewType)
            2 -> MagazineItemViewHolder(parent.inflateView(magazineListItemResource), viewType)
            3 -> MoreNewsButtonViewHolder(parent.inflateView(R.layout.magazines_more_news_button))
            else -> return SwipeUpViewHolder(parent.inflateView(R.layout.magazine_list_item_swipe_up))
        }
    }

    /**
     * The cast holds for all three holder types because each implements MagazineItemBindable; the
     * swipe-up holder simply ignores the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MagazineItemBindable).bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * This value must stay within the cases onCreateViewHolder handles; any unknown value falls
     * through to the swipe-up row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].title2.viewType
    }

    interface MagazineItemBindable {
        fun bind(magazineItem: MagazineItem)
    }

    inner class MagazineItemViewHolder(itemView: View, private val viewType: Int) : RecyclerView.ViewHolder(itemView), MagazineItemBindable {
        override fun bind(magazineItem: MagazineItem) {
            // Holders are recycled, so the listener is set again on each bind to capture the
            // current item.
            itemView.setOnClickListener { onMagazineItemClicked(magazineItem) }

            // Both branches set visibility explicitly because a recycled row may still be hidden
            // or shown from a previous item; a blank title, including whitespace only, hides the
            // view.
            itemView.findViewById<TextView>(R.id.magazineTitle).apply {
                when {
                    magazineItem.title.isNotBlank() -> {
                        text = magazineItem.title
                        show()
                    }
                    else -> {
                        hide()
                    }
                }
            }

            // The safe call skips the description when the inflated layout has no magazineDesc
            // view.
            itemView.findViewById<TextView>(R.id.magazineDesc)?.apply {
                when {
                    magazineItem.description.isNotBlank() -> {
                        text = magazineItem.description
                        show()
                    }
                    else -> {
                        hide()
                    }
                }
            }

            // A type 1 row shows imageUrl and a type 2 row shows alternateImageUrl;
            // onCreateViewHolder builds this holder only for those two types, so the throwing
            // branch is not reached from it.
            val imageUrl = when (viewType) {
                1 -> magazineItem.imageUrl
                2 -> magazineItem.alternateImageUrl
                else -> throw IllegalArgumentException("Unsupported view type")
            }

            itemView.findViewById<ImageView>(R.id.magazineImage).apply {
                // An empty URL hides the image instead of loading it.
                if (imageUrl.isNotEmpty()) {
                    loadImageWithDiskCache(imageUrl)
                    show()
                } else {
                    hide()
                }
            }
        }
    }

    /**
     * The bound item is ignored; a click only calls onMoreNewsButtonClicked.
     */
    inner class MoreNewsButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), MagazineItemBindable {
        override fun bind(magazineItem: MagazineItem) {
            itemView.setOnClickListener { onMoreNewsButtonClicked() }
        }
    }

    /**
     * Binds nothing; it exists so the cast in onBindViewHolder succeeds for the hint row.
     */
    inner class SwipeUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), MagazineItemBindable {
        override fun bind(magazineItem: MagazineItem) {

        }

    }

}
