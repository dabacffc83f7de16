/*
 * Shows a list of car items in a RecyclerView, and picks for each position either a plain text row
 * or a row with a logo image. getItemViewType chooses the layout from the ListConfig's hasImages
 * flag and the item's category. onCreateViewHolder inflates that layout and sends row clicks to
 * the CarLeadCallback's dispatch. onBindViewHolder then fills the row from the shared data list.
 * The image holder runs the plain holder's binding first and then shows or hides the logo.
 */
package com.brisavia.consumerapp.ui.carlead

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarTypeItemCategory
import com.brisavia.consumerapp.ui.carlead.config.CarLeadCallback
import com.brisavia.consumerapp.util.DebouncedClickListener
import com.brisavia.consumerapp.util.view.getPixelDimension
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

/**
 * The data list is read by position in the binding and view-type methods, and its size is the item
 * count, so all of them must see the same list.
 */
class CarTypeListAdapter(
    private val data: ArrayList<CarItem>,
    private val listConfig: ListConfig,
    private val itemClickListener : CarLeadCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val carTypeItem = data[position]
        if (holder is CarTypeViewHolder) {
            holder.bind(carTypeItem)
        } else if (holder is CarTypeImageViewHolder) {
            holder.bind(carTypeItem)
        }
    }

    /**
     * Both holders get the same listConfig and pass a clicked item to itemClickListener.dispatch.
     * A view type other than the two constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_DEFAULT -> {
                val viewRes = R.layout.car_type_list_item
                CarTypeViewHolder(
                    parent.inflateView(viewRes),
                    listConfig
                ) { itemClickListener.dispatch(it) }
            }
            TYPE_WITH_IMAGE -> {
                val viewRes = R.layout.car_type_list_item_with_image
                CarTypeImageViewHolder(
                    parent.inflateView(viewRes),
                    listConfig
                ) { itemClickListener.dispatch(it) }
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }

    /**
     * For example, hasImages true with DefaultCategory gives TYPE_WITH_IMAGE. AlternateCategory
     * with images gives TYPE_DEFAULT, and with hasImages false every row is TYPE_DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        val carTypeCategory = data[position].carTypeItemCategory
        return if (listConfig.hasImages && carTypeCategory == CarTypeItemCategory.DefaultCategory) {
            TYPE_WITH_IMAGE
        } else {
            TYPE_DEFAULT
        }
    }

    override fun getItemCount(): Int = data.size

    open class CarTypeViewHolder(
        itemView: View,
        private val listConfig: ListConfig,
        open val clickHandler: (CarItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        open fun bind(carTypeItem: CarItem) {
            itemView.findViewById<TextView>(R.id.carType).apply {
                text = carTypeItem.value

                // The cast needs the carType view's parent to be a ConstraintLayout in both row
                // layouts, or binding throws ClassCastException.
                val constraintLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                val carTypeCategory = carTypeItem.carTypeItemCategory
                // Alternate and Extended rows in a list with images get the dp4 left margin, and
                // every other case gets dp24. Both branches set the margin, so a recycled row
                // never keeps the margin of the item it showed before.
                val dimen =
                    if ((carTypeCategory == CarTypeItemCategory.AlternateCategory ||
                                carTypeCategory == CarTypeItemCategory.ExtendedCategory) &&
                        listConfig.hasImages
                    ) {
                        R.dimen.dp4
                    } else {
                        R.dimen.dp24
                    }
                constraintLayoutParams.leftMargin = itemView.context.getPixelDimension(dimen)
            }

            // The listener is replaced on each bind, so a recycled row reports the item it shows
            // now.
            itemView.setOnClickListener(object : DebouncedClickListener {
                override fun onDebouncedClick(v: View) {
                    clickHandler(carTypeItem)
                }
            })

            // The selector icon is shown only for multi-step lists and is hidden otherwise, on
            // every bind.
            itemView.findViewById<ImageView>(com.brisavia.consumerapp.R.id.ivItemSelector).apply {
                if (listConfig.isMultiStepList) show() else hide()
            }
        }
    }

    class CarTypeImageViewHolder(
        itemView: View,
        listConfig: ListConfig,
        override val clickHandler: (CarItem) -> Unit
    ) : CarTypeViewHolder(itemView, listConfig, clickHandler) {

        override fun bind(carTypeItem: CarItem) {
            // The call to super comes first, so the text, margin, click and selector are set
            // before the logo is handled.
            super.bind(carTypeItem)
            val imageUrl = carTypeItem.imageUrl
            if (imageUrl.isNotBlank()) {
                itemView.findViewById<ImageView>(com.brisavia.consumerapp.R.id.carTypeLogo).show()
                itemView.findViewById<ImageView>(com.brisavia.consumerapp.R.id.carTypeLogo)
                    .loadImageWithDiskCache(imageUrl)
            } else if (imageUrl.isBlank()) {
                // A blank URL still resets the logo, so a recycled row never shows the image of an
                // earlier item.
                itemView.findViewById<ImageView>(com.brisavia.consumerapp.R.id.carTypeLogo).makeInvisible()
            }
        }
    }

    companion object {
        /**
         * These values only tell the two row layouts apart inside this adapter.
         */
        private const val TYPE_DEFAULT = 1
        private const val TYPE_WITH_IMAGE = 2
    }
}
