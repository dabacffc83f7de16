/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * available width, like words in a paragraph. onMeasure and onLayout walk the children in the same
 * order with the same wrapping rule, so onLayout places children using the sizes from onMeasure,
 * and both skip GONE children. Each child's SpacingLayoutParams gives the gap after it and below
 * it. A child tagged for right alignment is moved to the right edge of its row.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.highlights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.util.view.isGone

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        assert(widthMode != 0)

        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        val count = childCount
        var y = paddingTop
        var height = 0
        var x = paddingLeft
        var newHeight = 0
        val childHeightSpec: Int
        // Under AT_MOST each child may use up to the available height. Under EXACTLY or
        // UNSPECIFIED, children measure to their own height.
        if (heightMode == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }

        for (i in 0..count - 1) {
            val child = getChildAt(i)
            if (!child.isGone()) {
                // The casts here and in onLayout need every child to carry SpacingLayoutParams,
                // which checkLayoutParams requires.
                val lp = child.layoutParams as SpacingLayoutParams
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightSpec)
                val childWidth = child.measuredWidth
                // height keeps the tallest child plus its vertical spacing seen so far, not only
                // in the current row, and it is the step used when a row wraps.
                height = Math.max(height, child.measuredHeight + lp.verticalSpacing)
                // Example: with width 100, no padding and 40-wide children spaced 1 apart,
                // children go at x 0 and 41. A third would end at 122, so it starts a new row at x
                // 0.
                if (x + childWidth > widthSize) {
                    x = paddingLeft
                    y += height
                }

                var childX = offsetForAlignment(child, x, widthSize)
                x = childX + childWidth + lp.horizontalSpacing
            }
        }

        // UNSPECIFIED takes the full content height, AT_MOST takes it only when it is smaller than
        // the limit, and EXACTLY keeps the given size.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = y + height
        } else if (heightMode == MeasureSpec.AT_MOST) {
            newHeight = y + height
            if (newHeight < heightSize) {
                heightSize = y + height
            }
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun checkLayoutParams(layoutParams: LayoutParams) = layoutParams is SpacingLayoutParams

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val width = r - l
        var y = paddingTop
        var height = 0
        var x = paddingLeft

        for (i in 0..count - 1) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childW = child.measuredWidth
                val childH = child.measuredHeight
                val lp = child.layoutParams as SpacingLayoutParams
                height = Math.max(height, childH + lp.verticalSpacing)
                if (x + childW > width) {
                    x = paddingLeft
                    y += height
                }

                val alignmentX = offsetForAlignment(child, x, width)
                child.layout(alignmentX, y, alignmentX + childW, y + childH)
                x = alignmentX + childW + lp.horizontalSpacing
            }
        }
    }

    // Children tagged "alignRight" are pushed to the right edge of the row.
    private fun offsetForAlignment(child: View, x: Int, width: Int): Int {
        val alignment = child.tag
        var result = x
        if ("alignRight" == alignment) {
            // Example: width 100 and a child measured 30 wide with 4 padding on each side gives x
            // 62.
            result = width - (child.measuredWidth + child.paddingLeft + child.paddingRight)
        }

        return result
    }

    /**
     * Default children get a spacing of 1 on each axis. The zero width and height passed up are
     * never read by this layout.
     */
    override fun generateDefaultLayoutParams() = SpacingLayoutParams(1, 1)

    class SpacingLayoutParams : LayoutParams {
        val horizontalSpacing: Int
        val verticalSpacing: Int

        constructor(horizontalSpacing: Int, verticalSpacing: Int) : super(0, 0) {
            this.horizontalSpacing = horizontalSpacing
            this.verticalSpacing = verticalSpacing
        }
    }
}
