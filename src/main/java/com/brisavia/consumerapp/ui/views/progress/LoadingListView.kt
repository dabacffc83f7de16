/*
 * Fills the layout with grey placeholder bars, each followed by a divider, as a loading skeleton
 * sized to the view's own height. The bars are built once, from init, in a runnable posted to the
 * view's queue. The row count uses the height at that moment, and later size changes add or remove
 * no bars. A height below one row gives a count of 0 and adds nothing, and in edit mode nothing is
 * added.
 */
package com.brisavia.consumerapp.ui.views.progress

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import es.compramostucoche.androidapp.R
import kotlin.jvm.JvmOverloads

class LoadingListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        if (!isInEditMode) {
            populateItems()
        }
    }

    private fun populateItems() {
        // Posted so that the view height is known when the placeholder count is computed.
        this.post(object : Runnable {
            override fun run() {
                val itemVerticalMargin = resources.getDimensionPixelSize(R.dimen.loading_item_vertical_margin)
                val itemWidth = resources.getDimensionPixelSize(R.dimen.loading_item_width)
                val itemHeight = resources.getDimensionPixelSize(R.dimen.loading_item_height)
                val dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height)
                val marginRight = resources.getDimensionPixelSize(R.dimen.loading_item_margin_right)
                val marginLeft = resources.getDimensionPixelSize(R.dimen.loading_item_margin_left)
                // Height is divided by the full row height; e.g. height 800, itemHeight 40, margin 8,
                // divider 1 gives 800 / 57 = 14 rows. The row height must be nonzero.
                val number = height / (itemHeight + itemVerticalMargin * 2 + dividerHeight)
                (0 until number).asSequence().map {
                    TextView(context).apply {
                        // Even indices get the full width and odd ones half, so with itemWidth 200
                        // the bars alternate 200, 100, 200 px.
                        val width = if (it.isEven()) itemWidth else itemWidth / 2
                        layoutParams = LinearLayout.LayoutParams(width, itemHeight).apply {
                            rightMargin = marginRight
                            topMargin = itemVerticalMargin
                            leftMargin = marginLeft
                            bottomMargin = itemVerticalMargin
                        }
                        // The color resource is loaded as a drawable and fills the bar.
                        background = ContextCompat.getDrawable(context, R.color.fog_grey)
                    }
                }.forEach {
                    // Each placeholder is followed by a full-width divider, so 14 rows add 28
                    // children.
                    addView(it)
                    val divider = View(context).apply {
                        // Dividers span the parent's width, while bars keep their fixed width.
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight)
                        background = ContextCompat.getDrawable(context, R.color.fog_grey)
                    }
                    addView(divider)
                }
            }

        })
    }
}
