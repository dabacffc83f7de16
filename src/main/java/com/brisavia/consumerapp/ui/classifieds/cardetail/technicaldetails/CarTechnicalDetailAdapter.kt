/*
 * Lists car technical details as name and value rows in a RecyclerView with a single view type.
 * replaceTechnicalDetails copies a new list and redraws all rows. Each row inflates one layout,
 * and binding sets the name and the value as translation keys on two CustomTextViews.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.technicaldetails

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R

class CarTechnicalDetailAdapter : RecyclerView.Adapter<CarTechnicalDetailAdapter.TechnicalDetailViewHolder>() {
    private val technicalDetails = arrayListOf<CarTechnicalDetail>()

    override fun onBindViewHolder(holder: TechnicalDetailViewHolder, position: Int) {
        holder.bindTechnicalDetail(technicalDetails[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TechnicalDetailViewHolder(parent.inflateView(R.layout.list_item_car_technical_detail))

    override fun getItemCount() = technicalDetails.size

    fun replaceTechnicalDetails(newTechnicalDetails: List<CarTechnicalDetail>) {
        technicalDetails.clear()
        technicalDetails.addAll(newTechnicalDetails)
        notifyDataSetChanged()
    }

    class TechnicalDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both fields go to translationKey rather than text, so the value is handled the same way
         * as the name.
         */
        fun bindTechnicalDetail(technicalDetail: CarTechnicalDetail) {
            with(itemView) {
                findViewById<CustomTextView>(ViewIds.detailName).translationKey = technicalDetail.name
                findViewById<CustomTextView>(ViewIds.detailValue).translationKey = technicalDetail.value
            }
        }
    }
}
