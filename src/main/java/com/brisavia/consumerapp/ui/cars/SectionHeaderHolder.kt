/*
 * Binds a section header row by setting its title's translation key; the entry must be a
 * CarOffer.BookSection, or the cast throws.
 */
package com.brisavia.consumerapp.ui.cars

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.synthetic.main.cars_list_section_header.view.*

class SectionHeaderHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(section: CarListEntry) {
        val sectionHeader = section as CarOffer.BookSection
        itemView.txtSectionTitle.translationKey = sectionHeader.sectionTitle
    }
}
