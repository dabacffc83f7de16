/*
 * Lays out highlight names as wrapped items in two flow lists: a collapsed top list trimmed to
 * about three lines, with a view-more item when some are hidden, and a full bottom list ending in
 * a view-less item. setHighlights stores the data and listener, clears both lists, measures
 * unparented copies of each item to find the last index that fits, then fills the top list. The
 * bottom list is built only on the first expand after each setHighlights call, and the listener
 * hears every expand and collapse. The parent width is read once, so the root view must already be
 * measured when setHighlights first runs.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.highlights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.brisavia.consumerapp.AppIds.id.flHighlightsBottomList
import com.brisavia.consumerapp.AppIds.id.flHighlightsTopList
import com.brisavia.consumerapp.AppIds.id.ivHighlightsIcon
import com.brisavia.consumerapp.AppIds.id.tvHighlight
import com.brisavia.consumerapp.AppIds.id.tvHighlightsViewMessage
import com.brisavia.consumerapp.domain.classifieds.listing.HighlightData
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

class HighlightsSection
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var highlights: List<HighlightData>
    private lateinit var onHighlightsStateListener: HighlightsStateListener

    // Last index shown in the collapsed list, not a count; -1 for an empty list, which leaves the
    // top list empty.
    private var visibleCount = 0
    // Cached on first read as root measured width minus this view's side margins, e.g. 1080 - 16 -
    // 16 = 1048; the cast throws unless layout params are MarginLayoutParams.
    private val parentWidthLazy = lazy {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        rootView.measuredWidth - params.leftMargin - params.rightMargin
    }

    init {
        if (!isInEditMode) {
            inflate(context, R.layout.view_highlights, this)
        }
    }

    fun setHighlights(highlights: List<HighlightData>, scrollToTopListener: HighlightsStateListener) {
        this.highlights = highlights
        this.onHighlightsStateListener = scrollToTopListener
        // Clearing the bottom list here makes the next expand rebuild it from the new data.
        resetLists()
        visibleCount = computeTopCount()
        fillTopList()
    }

    private fun resetLists() {
        rootView.findViewById<FlowLayout>(flHighlightsTopList).show()
        rootView.findViewById<FlowLayout>(flHighlightsBottomList).hide()
        rootView.findViewById<FlowLayout>(flHighlightsTopList).removeAllViews()
        rootView.findViewById<FlowLayout>(flHighlightsBottomList).removeAllViews()
    }

    private fun fillBottomList() {
        highlights.forEach {
            val item: View = inflate(context, R.layout.view_highlight, null)
            val tv: CustomTextView = item.findViewById(tvHighlight)
            tv.text = it.name
            findViewById<FlowLayout>(flHighlightsBottomList).addView(item)
        }
        addLessButton()
    }

    private fun addLessButton() {
        val item = getViewLessItem()
        item.setOnClickListener {
            findViewById<FlowLayout>(flHighlightsBottomList).hide()
            findViewById<FlowLayout>(flHighlightsTopList).show()
            onHighlightsStateListener.onCollapsed()
        }
        item.measure(0, 0)
        item.tag = "alignRight"
        findViewById<FlowLayout>(flHighlightsBottomList).addView(item)
    }

    private fun addMoreButton() {
        val item = getViewMoreItem()
        item.setOnClickListener {
            findViewById<FlowLayout>(flHighlightsBottomList).show()
            findViewById<FlowLayout>(flHighlightsTopList).hide()
            // Children survive a collapse, so only the first expand after resetLists fills the
            // bottom list.
            if (findViewById<FlowLayout>(flHighlightsBottomList).childCount == 0) {
                fillBottomList()
            }
            onHighlightsStateListener.onExpanded()
        }
        item.tag = "alignRight"
        findViewById<FlowLayout>(flHighlightsTopList).addView(item)
    }

    private fun fillTopList() {
        findViewById<FlowLayout>(flHighlightsTopList).removeAllViews()
        // Inclusive range because visibleCount is an index: 0..2 adds three items.
        for (i in 0..visibleCount) {
            val item: View = inflate(context, R.layout.view_highlight, null)
            val tv: CustomTextView = item.findViewById(tvHighlight)
            tv.text = highlights[i].name
            findViewById<FlowLayout>(flHighlightsTopList).addView(item)
        }
        // The view-more item is added only when at least one highlight lies past visibleCount.
        if (visibleCount < highlights.size - 1) {
            addMoreButton()
        }
    }

    // Returns the last index shown in the collapsed list (at most three lines);
    // an item that overflows a line is measured again at the start of the next one.
    private fun computeTopCount(): Int {
        var lineNumber = 1
        var rowMeasuredWidth = 0
        var index = 0
        while (index < highlights.size) {
            val newView = createHighlightView(index)
            rowMeasuredWidth += newView.measuredWidth
            if (rowMeasuredWidth > getParentWidth()) {
                if (lineNumber == 3) {
                    return findLastFittingIndex(index)
                }
                rowMeasuredWidth = 0
                lineNumber++
                continue
            }
            index++
        }
        return highlights.size - 1
    }

    // Measures from fromIndex as a fresh row; if everything left fits, all are shown. Otherwise
    // items are summed until the row reaches the parent width minus the view-more item's width and
    // padding, and the index before that one is returned. Example: limit 300 - 80 = 220, items
    // 100: sums 100, 200, 300 stop at fromIndex+2, returning fromIndex+1.
    private fun findLastFittingIndex(fromIndex: Int): Int {
        if (fitsAllRemaining(fromIndex)) {
            return highlights.size - 1
        } else {
            var index = fromIndex
            var rowMeasuredWidth = createHighlightView(index).measuredWidth
            val moreItem = getViewMoreItem()
            val moreItemTotalWidth =
                moreItem.measuredWidth + moreItem.paddingLeft + moreItem.paddingRight
            val widthWithoutMoreItem = getParentWidth() - moreItemTotalWidth
            while (rowMeasuredWidth < widthWithoutMoreItem) {
                if (index < highlights.size - 1) {
                    index++
                    val newView = createHighlightView(index)
                    rowMeasuredWidth += newView.measuredWidth
                } else {
                    break
                }
            }
            return index - 1
        }
    }

    private fun fitsAllRemaining(fromIndex: Int): Boolean {
        var index = fromIndex
        var rowMeasuredWidth = createHighlightView(index).measuredWidth
        while (rowMeasuredWidth < getParentWidth()) {
            if (index < highlights.size - 1) {
                index++
                val newView = createHighlightView(index)
                val measuredWidth = newView.measuredWidth
                rowMeasuredWidth += measuredWidth
                if (rowMeasuredWidth > getParentWidth()) {
                    break
                }
            } else {
                break
            }
        }
        // True only if the last highlight was reached within the parent width, e.g. remaining 100
        // and 150 against 300 give 250.
        return index == highlights.size - 1 && rowMeasuredWidth <= getParentWidth()
    }

    // Measured before returning so findLastFittingIndex can reserve its width; each call inflates
    // a new view.
    private fun getViewMoreItem(): View {
        val item: View = inflate(context, R.layout.view_highlights_message, null)
        val ivIcon: ImageView = item.findViewById(ivHighlightsIcon)
        ivIcon.setImageResource(R.drawable.ic_highlights_more)
        val tvMessage: CustomTextView = item.findViewById(tvHighlightsViewMessage)
        tvMessage.translationKey = "consumerapp_CarDetails_ViewMore"
        item.measure(0, 0)
        return item
    }

    // Measured like the view-more item; it becomes the bottom list's last child.
    private fun getViewLessItem(): View {
        val item: View = inflate(context, R.layout.view_highlights_message, null)
        val ivIcon: ImageView = item.findViewById(ivHighlightsIcon)
        ivIcon.setImageResource(R.drawable.ic_highlights_less)
        val tvMessage: CustomTextView = item.findViewById(tvHighlightsViewMessage)
        tvMessage.translationKey = "consumerapp_CarDetails_ViewLess"
        item.measure(0, 0)
        return item
    }

    // Inflated without a parent and measured with spec 0, which is MeasureSpec.UNSPECIFIED, so
    // measuredWidth is the natural width; only used for measuring.
    private fun createHighlightView(index: Int): View {
        val newView = inflate(context, R.layout.view_highlight, null)
        val tv: CustomTextView = newView.findViewById(tvHighlight)
        tv.text = highlights[index].name
        newView.measure(0, 0)
        return newView
    }

    private fun getParentWidth(): Int {
        return parentWidthLazy.value
    }
}
