/*
 * Shows the SortUiModel list passed to the constructor as sort options in a RecyclerView,
 * highlights the selected one and reports taps through sortClickListener. onCreateViewHolder
 * inflates each row, and SortViewHolder.bind sets the indicator, text appearance and translation
 * keys. updateSortItems only sends a change notification, and rebinding still reads the
 * constructor's list.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.sort

import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.domain.classifieds.search.SortUiModel
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

/**
 * The list is never replaced, so getItemCount stays at its size.
 */
class SortAdapter(private val sortUiModelList: List<SortUiModel>,
                  private val sortClickListener: (SortUiModel) -> Unit) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    class SortViewHolder(private val view: View, private val sortClickListener: (SortUiModel) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * Both branches set the indicator and style, because recycled holders must be reset from
         * whichever state they were bound with before.
         */
        fun bind(sortModel: SortUiModel) {
            if (sortModel.isSortOptionSelected) {
                view.findViewById<ImageView>(AppIds.ViewIds.sortOptionIndicator).show()
                applyTextStyle(arrayOf(view.findViewById(AppIds.ViewIds.sortOptionTitle),
                        view.findViewById(AppIds.ViewIds.sortOptionLabel)),
                        R.style.TextAppearance_Size14_Orange_OpenSansSemibold)

            } else {
                view.findViewById<ImageView>(AppIds.ViewIds.sortOptionIndicator).hide()
                applyTextStyle(arrayOf(view.findViewById(AppIds.ViewIds.sortOptionTitle), view.findViewById(AppIds.ViewIds.sortOptionLabel)),
                        R.style.TextAppearance_Size14_TwilightBlue_OpenSansSemibold)
            }
            // Text is given through translation keys on CustomTextView rather than as literal
            // text.
            view.findViewById<CustomTextView>(AppIds.ViewIds.sortOptionTitle).translationKey = sortModel.sortOptionTranslations.title
            view.findViewById<CustomTextView>(AppIds.ViewIds.sortOptionLabel).translationKey = sortModel.sortOptionTranslations.label
            // The listener is replaced on every bind, so a tap reports the model currently bound
            // to the row.
            view.setOnClickListener { sortClickListener(sortModel) }
        }

        /**
         * Applies one text appearance to each view in the array.
         */
        private fun applyTextStyle(textViews: Array<TextView>, textRes: Int) = textViews.forEach { textView -> TextViewCompat.setTextAppearance(textView, textRes) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        return SortViewHolder(parent.inflateView(R.layout.fragment_car_search_sort_option_list_item), sortClickListener)
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        holder.bind(sortUiModelList[position])
    }

    /**
     * Marks the first newSortModelList.size positions as changed, e.g. 4 items means positions 0
     * to 3. The payload is not read, since only the two-argument onBindViewHolder is overridden,
     * so rows rebind from sortUiModelList.
     */
    fun updateSortItems(newSortModelList: List<SortUiModel>) {
        notifyItemRangeChanged(0, newSortModelList.size, newSortModelList)
    }

    override fun getItemCount(): Int = sortUiModelList.size
}
