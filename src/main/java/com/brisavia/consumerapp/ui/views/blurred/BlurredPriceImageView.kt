/*
 * Shows one of three blurred price placeholders as this view's image, picking the drawable from
 * priceSize; the image is set during construction and again on every assignment to priceSize.
 */
package com.brisavia.consumerapp.ui.views.blurred

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import es.compramostucoche.androidapp.R

class BlurredPriceImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Starts at 4, so a new view shows price_blurred_4 until a caller assigns another size.
     */
    var priceSize: Int = 4
        set(value) {
            field = value
            updateImage()
        }
    init {
        updateImage()
    }

    private fun updateImage() {
        // Sizes of 3 or less, including zero and negatives, map to price_blurred_3, and 5 or more
        // map to price_blurred_5; for example 7 gives the _5 image.
        val resImage = when {
            priceSize <= 3 -> {
                R.drawable.price_blurred_3
            }
            priceSize == 4 -> {
                R.drawable.price_blurred_4
            }
            priceSize >= 5 -> {
                R.drawable.price_blurred_5
            }
            else -> {
                R.drawable.price_blurred_4
            }
        }

        setImageDrawable(ContextCompat.getDrawable(context, resImage))
    }
}
