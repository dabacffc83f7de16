/*
 * Shows one predicted place's address and passes that place to the click handler on tap.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.di.location.PredictedPlace
import kotlinx.android.synthetic.main.branch_place_prediction_item.view.*

class PlacePredictionViewHolder(itemView: View, private val clickHandler: (PredictedPlace) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(predictedPlace: PredictedPlace) {


        itemView.txtPredictedPlace.text = predictedPlace.placeAddress

        // Set anew on every bind so a recycled view reports the place it now shows.
        itemView.setOnClickListener {
            clickHandler(predictedPlace)
        }

    }
}
