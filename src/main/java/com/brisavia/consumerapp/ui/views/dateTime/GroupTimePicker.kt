/*
 * Two-column picker fed by one map from group name to times: the left list shows the groups, and
 * the right list shows every group's times laid end to end in map order. Setting availableGroups
 * resets both selections to 0 and rebuilds both adapters. Each list reports its first visible item
 * after every scroll. When a newly chosen time lies outside the chosen group, or a newly chosen
 * group has times but lacks the chosen one, the other list is scrolled to match.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.brisavia.consumerapp.ui.views.snap.CenterSnapHelper
import com.brisavia.consumerapp.util.view.doesNotContain
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.view_group_time_picker.view.*
import java.util.Date

class GroupTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var availableGroups: Map<String, List<Date>>? = null
        set(value) {
            field = value
            selectedGroupIndex = 0
            selectedTimeIndex = 0
            updateAdapters()
        }

    /**
     * Recomputed on each read: for {"A": [t1, t2], "B": [t3]}, groups is [A, B] and times is [t1,
     * t2, t3], so t3 sits at flat index 2.
     */
    private val groups: List<String> get() = availableGroups?.keys?.toList() ?: emptyList()
    private val times: List<Date> get() = availableGroups?.values?.flatten() ?: emptyList()
    /**
     * Needs at least one time in availableGroups, or the lookup throws.
     */
    private val lastSelectedTime get() = times[selectedTimeIndex]
    private val lastSelectedGroup get() = groups[selectedGroupIndex]

    fun getSelectedTime() = lastSelectedTime

    private var selectedGroupIndex = 0
    private var selectedTimeIndex = 0

    init {
        // groupList and timeList come from this layout, so it is inflated before setup; the layout
        // editor preview skips the wiring.
        ConstraintLayout.inflate(context, R.layout.view_group_time_picker, this)
        if (!isInEditMode) {
            setupGroupList()
            setupTimeList()
        }
    }

    private fun setupGroupList() {
        groupList.setupRecyclerView(CenterScrollListener {
            if (it != selectedGroupIndex) {
                selectedGroupIndex = it
                // Here times is the new group's own list and this.times is the flat one; moving to
                // B while t1 is chosen sets selectedTimeIndex to 2, and the isNotEmpty check keeps
                // first() from throwing.
                availableGroups?.get(lastSelectedGroup)?.let { times ->
                    if (times.isNotEmpty() && times.doesNotContain(lastSelectedTime)) {
                        selectedTimeIndex = this.times.indexOf(times.first())

                        timeList.apply {
                            layoutManager?.scrollToPosition(selectedTimeIndex)
                        }
                    }
                }

            }
        })
    }

    private fun setupTimeList() {
        timeList.setupRecyclerView(CenterScrollListener {
            if (it != selectedTimeIndex) {
                selectedTimeIndex = it
                availableGroups?.get(lastSelectedGroup)?.let { times ->
                    if (times.doesNotContain(lastSelectedTime)) {
                        // The inner it is a map entry; the group that owns the new time is found
                        // and the group list is scrolled to it.
                        selectedGroupIndex = groups.indexOf(
                            availableGroups
                                ?.entries
                                ?.firstOrNull { it.value.contains(lastSelectedTime) }?.key
                        )

                        groupList.apply {
                            layoutManager?.scrollToPosition(selectedGroupIndex)
                        }
                    }
                }

            }
        })
    }

    private fun RecyclerView.setupRecyclerView(customScrollListener: RecyclerView.OnScrollListener) {
        // The scroll listeners cast to this layout manager type, so it must be the one set here.
        layoutManager = TopPaddingLinearLayoutManager(context)
        setHasFixedSize(true)
        CenterSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(customScrollListener)
    }

    private fun updateAdapters() {
        val groupAdapter = GroupAdapter().also {
            it.setGroups(groups)
        }

        groupList.adapter = groupAdapter

        val timeAdapter = TimeSlotAdapter().also {
            it.setTimes(times)
        }

        timeList.adapter = timeAdapter
    }

    // Passes the position reported by the layout manager to the listener after every scroll
    inner class CenterScrollListener(private val listener: (position: Int) -> Unit) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val centeredItemPosition =
                (recyclerView.layoutManager as TopPaddingLinearLayoutManager).findFirstVisibleItemPosition()

            if (centeredItemPosition >= 0) {
                listener.invoke(centeredItemPosition)
            }
        }

    }
}
