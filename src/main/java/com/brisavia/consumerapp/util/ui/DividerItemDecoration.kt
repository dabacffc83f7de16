/*
 * Draws one drawable as a horizontal divider between RecyclerView rows. getItemOffsets reserves a
 * strip as tall as the drawable's intrinsic height above every item except adapter position 0.
 * onDraw paints the drawable across the padded width just below each visible child, so it lands in
 * the strip reserved above the next row.
 */
package com.brisavia.consumerapp.util.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import com.brisavia.consumerapp.util.view.childViews

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 gets no strip, so no gap sits above the first row.
        if (parent.getChildAdapterPosition(view) == 0) {
            return
        }

        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        parent.childViews.forEach { child ->
            val params = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }
    }
}
