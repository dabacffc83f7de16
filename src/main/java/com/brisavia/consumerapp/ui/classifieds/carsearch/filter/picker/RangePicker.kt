/*
 * Shows two snapping scrollable lists, one of minimum and one of maximum values, and remembers the
 * current position in each. setRanges must run before selectedMin or selectedMax is read, because
 * it fills the lateinit value lists. It maps the items to their int values, turns the previous
 * values into list positions, then builds both lists and attaches a ScrollListener to each. Each
 * listener updates its own index. When the new value crosses the other list's selection, it moves
 * the other list to the same value, but only if that value exists in the other list.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.snap.CenterSnapHelper
import com.brisavia.consumerapp.ui.views.dateTime.TopPaddingLinearLayoutManager
import es.compramostucoche.androidapp.R

/**
 * A rangepicker has two scrollable columns for `min` and `max` selection.
 */
class RangePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates the layout that holds both RecyclerViews, which are looked up by id later, into
        // this view.
        inflate(context, R.layout.layout_range_picker, this)
    }

    private lateinit var sortedStartRange: List<Int>
    private lateinit var sortedEndRange: List<Int>
    /**
     * Positions in sortedStartRange and sortedEndRange; the scroll listeners keep them equal to
     * the first visible item of each list.
     */
    private var startIndex = 0
    private var endIndex = 0

    /**
     * Reading this before setRanges throws, since the lateinit lists are not yet set.
     */
    val selectedMin: Int
        get() = sortedStartRange[startIndex]

    val selectedMax: Int
        get() = sortedEndRange[endIndex]

    fun setRanges(
        sortedRangePickerMinItems: List<RangeItem>,
        sortedRangePickerMaxItems: List<RangeItem>,
        previouslySelectedFrom: Int,
        previouslySelectedTo: Int
    ) {
        sortedStartRange = sortedRangePickerMinItems.map { it.range }
        sortedEndRange = sortedRangePickerMaxItems.map { it.range }

        // Unknown values fall back to the first item: with starts [0, 1000, 2000], a previous 1000
        // gives index 1, while 1500 gives 0.
        startIndex = previouslySelectedFrom.let {
            val index = sortedStartRange.indexOf(it)
            if (index == -1) 0 else index
        }

        endIndex = previouslySelectedTo.let {
            val index = sortedEndRange.indexOf(it)
            if (index == -1) 0 else index
        }

        // Indices are set first so each init method can scroll its list to the restored position
        // at its end.
        initStartList(sortedRangePickerMinItems)
        initEndList(sortedRangePickerMaxItems)
    }

    private fun initStartList(list: List<RangeItem>) {
        val startList = findViewById<RecyclerView>(AppIds.ViewIds.rvStartList)
        setupList(startList, list)

        startList.addOnScrollListener(ScrollListener { index ->
            if (index != startIndex) {
                // Example: starts [0, 1000, 2000], ends [1000, 2000, 3000], endIndex 0. Scrolling
                // the start list to index 2 gives value 2000, found at end index 1; since 2000 >
                // 1000, the end list moves to 1.
                startIndex = index

                // 1. determine the value of 'cur'
                var curIndex = sortedStartRange[startIndex]

                // 2. check whether 'cur' is in sorted(end-list)? -> we need to compare to end-list!
                curIndex = sortedEndRange.indexOf(curIndex)

                // 3. is 'cur' > curEnd -> y? scroll to -> 'cur' index
                if (curIndex != -1 && sortedStartRange[startIndex] > sortedEndRange[endIndex]) {
                    val curEnd = findViewById<RecyclerView>(AppIds.ViewIds.rvEndList)
                    scrollToPosition(curEnd, curIndex)
                    // Set directly, so if the end list's own listener then reports this same
                    // position, its change check skips it.
                    endIndex = curIndex
                }
            }
        })

        startList.layoutManager?.scrollToPosition(startIndex)
    }

    private fun initEndList(list: List<RangeItem>) {
        val endList = findViewById<RecyclerView>(AppIds.ViewIds.rvEndList)
        setupList(endList, list)

        endList.addOnScrollListener(ScrollListener { index ->
            if (index != endIndex) {
                endIndex = index

                // 1. determine the value of 'cur' -> is in sorted(start-list)?
                var curIndex = sortedEndRange[endIndex]

                // Mirror of the start list: with the lists above and the start at 2000, scrolling
                // the end list to 1000 finds 1000 at start index 1; since 1000 < 2000, the start
                // list moves there.
                curIndex = sortedStartRange.indexOf(curIndex)
                if (curIndex != -1) {
                    // 2. is 'cur' < curStart -> y? scroll to -> 'cur' index
                    if (sortedEndRange[endIndex] < sortedStartRange[startIndex]) {
                        val curStart = findViewById<RecyclerView>(AppIds.ViewIds.rvStartList)
                        scrollToPosition(curStart, curIndex)
                        startIndex = curIndex
                    }
                }
            }
        })

        endList.layoutManager?.scrollToPosition(endIndex)
    }

    private fun setupList(recyclerView: RecyclerView, list: List<RangeItem>) {
        // ScrollListener casts this manager to LinearLayoutManager, so it must be one.
        recyclerView.layoutManager = TopPaddingLinearLayoutManager(recyclerView.context, 5)
        recyclerView.setHasFixedSize(true)

        // Makes a scroll settle on an item rather than stopping between two.
        CenterSnapHelper().attachToRecyclerView(recyclerView)

        val adapter = RangeAdapter().apply { replaceItems(list) }
        recyclerView.adapter = adapter
    }

    private fun scrollToPosition(recyclerView: RecyclerView, index: Int) {
        recyclerView.layoutManager?.scrollToPosition(index)
    }

    inner class ScrollListener(private val listener: (Int) -> Unit) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            // Reports the first visible item, not the item snapped to the centre; the selection
            // follows this position.
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

            // Skips the negative position returned when nothing is laid out, for example on an
            // empty list.
            if (firstVisiblePosition >= 0) {
                listener(firstVisiblePosition)
            }
        }

    }

}
