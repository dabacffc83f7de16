/*
 * Shows MultiplePickerOption rows, each with a checkbox, and lets the user toggle them in place.
 * replaceOptions loads the list. A tap flips the selected flag on the same objects that were
 * passed in, so getSelectedOptions and the caller's list see the same state. Each row's text color
 * follows its flag.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.util.ui.loadCompatDrawable
import com.brisavia.consumerapp.util.view.inflateView

import es.compramostucoche.androidapp.R

class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {
    private val options = mutableListOf<MultiplePickerOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = parent.inflateView(R.layout.list_item_multiple_picker)

        view.findViewById<CheckBox>(ViewIds.cbItemPicker).buttonDrawable =
            loadCompatDrawable(view.context, R.drawable.checkbox_selector)

        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun getItemCount() = options.size

    fun replaceOptions(newOptions: List<MultiplePickerOption>) {
        options.clear()
        options.addAll(newOptions)
        // The whole list may differ, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Reads the live flags, so it includes taps made after replaceOptions.
     */
    fun getSelectedOptions(): List<MultiplePickerOption> = options.filter { it.selected }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(option: MultiplePickerOption) {
            itemView.findViewById<TextView>(ViewIds.text).text = option.text
            updateTextColor(selected = option.selected)

            itemView.findViewById<CheckBox>(ViewIds.cbItemPicker).apply {
                isChecked = option.selected

                // Listeners are set again on every bind because recycled holders show a different
                // option each time.
                itemView.setOnClickListener {
                    toggleOption(option)
                    updateTextColor(selected = option.selected)
                }

                // A tap on the checkbox reaches only this listener, not the row's. The checkbox
                // has already flipped itself, and toggleOption then sets the same value on it.
                setOnClickListener {
                    toggleOption(option)
                    updateTextColor(selected = option.selected)
                }
            }
        }

        private fun updateTextColor(selected: Boolean) {
            val color = if (selected) R.color.dusty_orange else R.color.dark_grey
            itemView.findViewById<TextView>(ViewIds.text)
                    .setTextColor(ContextCompat.getColor(itemView.context, color))
        }

        /**
         * Flips the model flag, then copies it onto the checkbox so the view and the option agree.
         */
        private fun toggleOption(option: MultiplePickerOption) {
            option.selected = !option.selected
            itemView.findViewById<CheckBox>(ViewIds.cbItemPicker).apply { isChecked = option.selected }
        }
    }
}
