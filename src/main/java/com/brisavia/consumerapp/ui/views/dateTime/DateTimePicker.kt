/*
 * Builds a two-list picker: one vertical RecyclerView of dates and one of the time slots for the
 * date at the top. Assigning availableDates resets both indices and installs new adapters. After
 * that, scrolling drives selection: each list's ScrollListener reports its first visible position,
 * which updates selectedDateIndex and rebuilds the time adapter, or updates selectedTimeIndex and
 * selectedTimeSlot. restoreSelection looks the saved date and slot up in availableDates, so it
 * only finds them once that list is assigned.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.LinearSnapHelper
import android.util.AttributeSet
import com.brisavia.consumerapp.domain.booking.AvailableDate
import com.brisavia.consumerapp.domain.booking.TimeSlot
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.booking.SelectedAppointment
import com.brisavia.consumerapp.ui.views.snap.CenterSnapHelper
import es.compramostucoche.androidapp.R

class DateTimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Indices into availableDates and into that date's timeSlots; they follow the first visible
     * row of each list.
     */
    private var selectedDateIndex = 0
    private var selectedTimeIndex = 0
    private var selectedTimeSlot: TimeSlot? = null
    var availableDates: List<AvailableDate>? = null
        set(value) {
            field = value
            // Both indices go back to 0 before the adapters are rebuilt, so later lookups start
            // from the first date and its first slot of the new list.
            selectedDateIndex = 0
            selectedTimeIndex = 0
            populateAdapters(field)
        }

    init {
        inflate(context, R.layout.view_date_time_picker, this)
        // The scroll wiring is skipped in the layout editor preview, where only the inflated
        // layout is shown.
        if (!isInEditMode) setupViews()
    }

    /**
     * Null while availableDates is null or the selected date has no slot there.
     */
    fun getSelectedTimeSlot() =
        availableDates?.get(selectedDateIndex)?.timeSlots?.getOrNull(selectedTimeIndex)

    fun restoreSelection(selection: SelectedAppointment?, setupFinished: () -> Unit) {
        selection?.let {
            // indexOfFirst gives -1 for an unknown date, and the elvis gives -1 for a null list;
            // maxOf turns both into 0, so a saved date that is no longer offered falls back to the
            // first date.
            selectedDateIndex = maxOf(
                0,
                availableDates?.indexOfFirst { it.date == selection.dateString } ?: -1
            )
            findViewById<RecyclerView>(AppIds.groupList).scrollToPosition(selectedDateIndex)
            (findViewById<RecyclerView>(AppIds.timeList).adapter as TimeAdapter).setSlots(
                availableDates?.get(selectedDateIndex)?.timeSlots ?: emptyList())
            selectedTimeIndex = maxOf(
                0,
                availableDates?.get(selectedDateIndex)?.timeSlots?.indexOfFirst { it == selection.timeSlot }
                    ?: -1
            )
            findViewById<RecyclerView>(AppIds.timeList).scrollToPosition(selectedTimeIndex)
            selectedTimeSlot =
                availableDates?.get(selectedDateIndex)?.timeSlots?.getOrNull(selectedTimeIndex)
        }
        // Invoked even when selection is null.
        setupFinished()
    }

    private fun setupViews() {
        setupGroupList()
        setupTimeList()
    }

    private fun setupGroupList() {
        val groupList = findViewById<RecyclerView>(AppIds.groupList).apply {
            layoutManager = TopPaddingLinearLayoutManager(context)
            setHasFixedSize(true)
            LinearSnapHelper().attachToRecyclerView(this)
        }
        val timeList = findViewById<RecyclerView>(AppIds.timeList)

        // Called on every scroll event of the date list but acts only when the first visible date
        // changes; it installs a new TimeAdapter for that date and sets selectedTimeSlot to the
        // date's first slot, or null when it has none.
        val changeTimeListAdapter = { position: Int ->
            if (position != selectedDateIndex) {
                selectedDateIndex = position
                timeList.apply {
                    availableDates?.get(selectedDateIndex)?.let {
                        adapter = TimeAdapter().apply {
                            setSlots(it.timeSlots)
                            if (selectedTimeSlot == null) {
                                selectFirstTimeSlot(it)
                            } else {
                                getSlots()
                                selectedTimeSlot
                                selectFirstTimeSlot(it)
                            }
                        }
                    }
                }
            }
        }

        groupList.addOnScrollListener(ScrollListener(changeTimeListAdapter))
    }

    private fun setupTimeList() {
        val timeList = findViewById<RecyclerView>(AppIds.timeList).apply {
            layoutManager = TopPaddingLinearLayoutManager(context)
            setHasFixedSize(true)
            CenterSnapHelper().attachToRecyclerView(this)
        }

        val changeSelectedTime = { position: Int ->
            if (position != selectedTimeIndex) {
                selectedTimeIndex = position
                val selectedDate = availableDates?.get(selectedDateIndex)
                selectedTimeSlot = selectedDate?.timeSlots?.get(selectedTimeIndex)
            }
        }

        timeList.addOnScrollListener(ScrollListener(changeSelectedTime))
    }

    private fun selectFirstTimeSlot(date: AvailableDate) {
        selectedTimeSlot = date.timeSlots?.firstOrNull()
    }

    inner class ScrollListener(private val listener: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast relies on both lists using TopPaddingLinearLayoutManager; a negative
            // position, as when no row is visible, is ignored.
            val position =
                (recyclerView.layoutManager as TopPaddingLinearLayoutManager).findFirstVisibleItemPosition()
            if (position >= 0) listener(position)
        }
    }

    private fun populateAdapters(dates: List<AvailableDate>?) {
        // A null list leaves both adapters untouched; an empty list gets an empty date adapter
        // while the time list keeps its old adapter.
        dates?.let {
            val groupList = findViewById<RecyclerView>(AppIds.groupList)
            groupList.adapter = DateAdapter().apply { setDates(dates) }

            val timeList = findViewById<RecyclerView>(AppIds.timeList)
            dates.firstOrNull()?.let {
                timeList.adapter = TimeAdapter().apply { setSlots(it.timeSlots) }
            }
        }
    }
}
