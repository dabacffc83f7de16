/*
 * Tells DiffUtil how the old and new car lists relate. Entries are the same item only when both
 * lists hold the identical instance. Section headers compare by title, and offers compare by their
 * texts, plus branch, address and appointment for booked and appointment offers.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.v7.util.DiffUtil

class CarListDiffCallback(
        private val oldItems: List<CarListEntry>,
        private val newItems: List<CarListEntry>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size

    override
    /**
     * Reference identity, not equality: a rebuilt but equal entry counts as removed and
     * reinserted.
     */
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItems[oldItemPosition] === newItems[newItemPosition]

    override
    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        if (oldItem is CarOffer.BookSection && newItem is CarOffer.BookSection) {
            return oldItem.sectionTitle == newItem.sectionTitle
        }

        oldItem as CarOffer
        newItem as CarOffer

        // A difference in any of the three shared texts ends the check; other offer pairs with
        // equal texts count as unchanged.
        return when {
            oldItem.carText != newItem.carText -> false
            oldItem.priceText != newItem.priceText -> false
            oldItem.priceTextAdditionalInfo != newItem.priceTextAdditionalInfo -> false
            oldItem is CarOffer.BookedHandover && newItem is CarOffer.BookedHandover ->
                oldItem.branchName == newItem.branchName && oldItem.address == newItem.address && oldItem.appointment == newItem.appointment
            oldItem is CarOffer.WithAppointment && newItem is CarOffer.WithAppointment ->
                oldItem.branchName == newItem.branchName && oldItem.address == newItem.address && oldItem.appointment == newItem.appointment
            else -> true
        }
    }

    /**
     * The default returns null, so changed rows are rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = super.getChangePayload(oldItemPosition, newItemPosition)
}
