/*
 * Adds nothing to CarItemBaseHolder, so offers bound here get only the base binding.
 */
package com.brisavia.consumerapp.ui.cars

import android.view.View

class PlainCarViewHolder(
        itemView: View,
        onBookItemClicked: (id: String) -> Unit)
    : CarItemBaseHolder(itemView, onBookItemClicked)
