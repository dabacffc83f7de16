/*
 * Shows a car's description as a RecyclerView list of section headers and feature rows. Callers
 * push a new list through replaceElements. getItemViewType picks the header or item type for each
 * element, and onCreateViewHolder inflates the matching layout. onBindViewHolder then casts both
 * the holder and the element back to that type before binding the text and an optional check icon.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.description

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

/**
 * Holds the only copy of the shown data. Any element that is not a CarDescriptionHeader is treated
 * as a CarDescriptionItem, so any other implementation of CarDescriptionElement would fail the
 * cast when bound.
 */
class CarDescriptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val elements = mutableListOf<CarDescriptionElement>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_HEADER -> CarDescriptionHeaderViewHolder(parent.inflateView(R.layout.list_section_car_description))
        else -> CarDescriptionItemViewHolder(parent.inflateView(R.layout.list_item_car_description))
    }

    override fun getItemCount() = elements.size

    override fun getItemViewType(position: Int) = when (elements[position]) {
        is CarDescriptionHeader -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as CarDescriptionHeaderViewHolder).bindHeader(elements[position] as CarDescriptionHeader)
            VIEW_TYPE_ITEM -> (holder as CarDescriptionItemViewHolder).bindItem(elements[position] as CarDescriptionItem)
        }
    }

    /**
     * Copies the given elements rather than keeping the caller's list, then redraws every row. An
     * empty list clears the screen.
     */
    fun replaceElements(newCarDescriptionElements: List<CarDescriptionElement>) {
        elements.clear()
        elements.addAll(newCarDescriptionElements)
        notifyDataSetChanged()
    }

    class CarDescriptionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindHeader(descriptionHeader: CarDescriptionHeader) {
            with(itemView.findViewById<TextView>(ViewIds.sectionName)) {
                text = descriptionHeader.headerName
            }
        }
    }

    class CarDescriptionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItem(descriptionItem: CarDescriptionItem) {
            // Zero means no drawable, so a row without the check icon also loses any icon left
            // from a recycled row.
            val iconId = if (descriptionItem.showCheckIcon) R.drawable.ic_car_details_description_check else 0
            with(itemView.findViewById<TextView>(ViewIds.featureName)) {
                setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
                text = descriptionItem.itemName
            }
        }
    }
}

private const val VIEW_TYPE_HEADER = 1
private const val VIEW_TYPE_ITEM = 2
