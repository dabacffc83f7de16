/*
 * Lists predicted places in a RecyclerView the same way the branch adapter lists branches; each
 * holder forwards taps on its place to the handler given at construction.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.brisavia.consumerapp.di.location.PredictedPlace
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R
import kotlin.properties.Delegates

class PlacePredictionAdapter(private val clickHandler: (PredictedPlace) -> Unit) : RecyclerView.Adapter<PlacePredictionViewHolder>() {

    /**
     * Starts as an empty list; any assignment redraws every row, and null shows no rows.
     */
    var data: List<PredictedPlace>? by Delegates.observable<List<PredictedPlace>?>(ArrayList<PredictedPlace>(), { _, _, _ ->
        notifyDataSetChanged()
    })

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Every row uses one layout, since no view types are defined.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacePredictionViewHolder {
        return PlacePredictionViewHolder(parent.inflateView(R.layout.branch_place_prediction_item), clickHandler)
    }

    override fun onBindViewHolder(holder: PlacePredictionViewHolder, position: Int) {
        data?.let { holder.bind(it[position]) }
    }
}
