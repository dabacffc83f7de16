/*
 * Loading skeleton that fills itself with copies of layout resources named in XML. Construction
 * reads the layout ids and a per-item height in pixels. The inflation itself is posted to run
 * later, when the parent's height is known. The number of items is that height divided by the
 * per-item height, rounded up.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.brisavia.consumerapp.AppIds
import kotlin.math.ceil

class LoadingPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(attrs, AppIds.Styleable.LoadingPlaceholderView, defStyleAttr, 0).apply {
            try {
                val separatorPlaceholderId = getResourceId(AppIds.Styleable.LoadingPlaceholderView_lphSeparator, -1)
                val placeholderId = getResourceId(AppIds.Styleable.LoadingPlaceholderView_lphPlaceholder, -1)
                // Read as a pixel dimension and used as the height of one item; it is 0 when the
                // attribute is absent.
                val ratioBetweenViewAndItemHeight = getDimensionPixelSize(AppIds.Styleable.LoadingPlaceholderView_lphHeightPlaceholderRatio, 0)

                if (placeholderId != -1 && separatorPlaceholderId != -1) {
                    addPlaceholdersWithSeparator(placeholderId, separatorPlaceholderId, ratioBetweenViewAndItemHeight.toFloat())
                } else if (separatorPlaceholderId != -1) {
                    addPlaceholders(separatorPlaceholderId, ratioBetweenViewAndItemHeight.toFloat())
                }
            } finally {
                recycle()
            }
        }
    }

    private fun addPlaceholders(placeholderId: Int, ratioBetweenViewAndItemHeight: Float) {
        // Posted because the parent's height is still 0 during construction. The parent must be a
        // View by the time this task runs.
        post {
            val parent = parent as View
            // For example, a parent 1000 px tall with 300 px per item gives ceil(3.33) = 4 copies,
            // so the last copy may be clipped.
            val amountOfPlaceholders = ceil((parent.height.toDouble() / ratioBetweenViewAndItemHeight)).toInt()

            for (i in 0 until amountOfPlaceholders) {
                val itemView = View.inflate(context, placeholderId, null)
                addView(itemView)
            }
        }
    }

    private fun addPlaceholdersWithSeparator(separatorPlaceholderId: Int, placeholderId: Int, ratioBetweenViewAndItemHeight: Float) {
        post {
            val parent = parent as View
            val amountOfPlaceholders = ceil((parent.height.toDouble() / ratioBetweenViewAndItemHeight)).toInt()

            for (i in 0 until amountOfPlaceholders) {
                // The layout passed as the first argument is inflated once, ahead of the first
                // item.
                if (i == 0) {
                    val separatorView = View.inflate(context, separatorPlaceholderId, null)
                    addView(separatorView)
                }

                val itemView = View.inflate(context, placeholderId, null)
                addView(itemView)
            }
        }
    }
}
