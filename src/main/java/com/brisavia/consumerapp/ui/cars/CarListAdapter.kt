/*
 * Feeds the car list into a RecyclerView. Each entry's concrete CarOffer type picks a numeric view
 * type, the view type picks the holder and layout, and onBindViewHolder casts the holder back by
 * the same entry type. submitItems and setItems both refill one adapter-owned list in place.
 * submitItems dispatches a DiffUtil result, while setItems triggers a full refresh.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.v7.widget.RecyclerView
import android.support.v7.util.DiffUtil
import android.view.ViewGroup
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class CarListAdapter(
        private val onBookItemClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView and null until then; setItems reads it.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Refilled in place and never reassigned, so the diff callback built in submitItems reads this
     * very list as its old items.
     */
    private val items: MutableList<CarListEntry> = mutableListOf()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    private fun inflateView(parent: ViewGroup, layoutRes: Int) = parent.inflateView(layoutRes)

    /**
     * Must agree with getItemViewType: 12, which every unlisted entry gets, and any other value
     * fall through to PriceAppointmentViewHolder. Several types share the cars_booked_item layout
     * but have separate holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> SectionHeaderHolder(inflateView(parent, R.layout.cars_list_section_header))
        2 -> BookedItemHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        3 -> MissedHandoverViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        4 -> HandoverItemHolder(inflateView(parent, R.layout.cars_book_handover_item), onBookItemClicked)
        5 -> MissedScheduleHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        6 -> MissedBookingViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        7 -> PlainCarViewHolder(inflateView(parent, R.layout.cars_incomplete_item), onBookItemClicked)
        8 -> AppointmentViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        9 -> AuctionCarViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        10 -> BranchViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
        11 -> AdditionalPriceViewHolder(inflateView(parent, R.layout.cars_offer_expired), onBookItemClicked)
        else -> PriceAppointmentViewHolder(inflateView(parent, R.layout.cars_booked_item), onBookItemClicked)
    }

    /**
     * Each cast depends on getItemViewType having chosen the holder that matches the same entry
     * type; an entry that matches none of these branches is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            item is CarOffer.BookSection -> (holder as SectionHeaderHolder).bind(item)
            item is CarOffer.BookedHandover -> (holder as BookedItemHolder).bind(item)
            item is CarOffer.PendingHandover -> (holder as HandoverItemHolder).bind(item)
            item is CarOffer.MissedHandover -> (holder as MissedHandoverViewHolder).bind(item)
            item is CarOffer.WithAppointment -> (holder as MissedScheduleHolder).bind(item)
            item is CarOffer.NoAppointment -> (holder as PlainCarViewHolder).bind(item)
            item is CarOffer.MissedAppointment -> (holder as MissedBookingViewHolder).bind(item)
            item is CarOffer.Sold -> (holder as AppointmentViewHolder).bind(item)
            item is CarOffer.Auction -> (holder as AuctionCarViewHolder).bind(item)
            item is CarOffer.NoOffer -> (holder as BranchViewHolder).bind(item)
            item is CarOffer.OfferExpired -> (holder as AdditionalPriceViewHolder).bind(item)
            item is CarOffer.Unknown -> (holder as PriceAppointmentViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is CarOffer.BookSection -> 1
            item is CarOffer.MissedHandover -> 3
            item is CarOffer.BookedHandover -> 2
            item is CarOffer.PendingHandover -> 4
            item is CarOffer.WithAppointment -> 5
            item is CarOffer.NoAppointment -> 7
            item is CarOffer.MissedAppointment -> 6
            item is CarOffer.Sold -> 8
            item is CarOffer.Auction -> 9
            item is CarOffer.NoOffer -> 10
            item is CarOffer.OfferExpired -> 11
            else -> 12
        }
    }

    /**
     * The diff runs first because the callback holds a reference to items itself; calculateDiff is
     * synchronous, so it finishes before replaceItems changes that list. Updates are dispatched
     * after the swap, so the adapter already reports the new size. Moves are not detected, so a
     * moved entry shows as a removal plus an insertion.
     */
    fun submitItems(newCarList: List<CarListEntry>) {
        val diffResult = DiffUtil.calculateDiff(CarListDiffCallback(items, newCarList), false)
        this.replaceItems(newCarList)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setItems(newCarList: List<CarListEntry>) {
        this.replaceItems(newCarList)
        // With no RecyclerView attached the check is null == false, which is false, so no
        // notification is sent; none is sent during a layout pass either.
        if (recyclerView?.isComputingLayout == false) {
            notifyDataSetChanged()
        }
    }

    private fun replaceItems(list: List<CarListEntry>) {
        items.clear()
        items.addAll(list)
    }
}
