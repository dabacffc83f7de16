/*
 * Single-column picker that lists availableTimes and remembers which index was last reported at
 * the top of the list. Assigning a new list resets that index to 0 and swaps in a fresh adapter,
 * and getSelectedTime reads the list at that index.
 */
package com.brisavia.consumerapp.ui.views.dateTime

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.brisavia.consumerapp.ui.views.snap.CenterSnapHelper
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.view_time_picker.view.*
import java.util.ArrayList
import java.util.Date

class TimePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var selectedTime: Date? = null
    private var selectedTimeIndex = 0
    var availableTimes: List<Date> = ArrayList()
        set(value) {
            field = value
            // Reset before the new adapter is set, so an index from the old list is not reused on
            // the new one.
            selectedTimeIndex = 0
            updateAdapter(field)
        }

    init {
        ConstraintLayout.inflate(context, R.layout.view_time_picker, this)
        if (!isInEditMode) {
            setupTimeList()
        }
    }

    private fun setupTimeList() {
        timeList.run {
            // The listener below casts to TopPaddingLinearLayoutManager, so this must be the
            // layout manager.
            layoutManager = TopPaddingLinearLayoutManager(context)
            setHasFixedSize(true)
            CenterSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(CenterScrollListener {
                if (it != selectedTimeIndex) {
                    selectedTimeIndex = it
                    selectedTime = availableTimes[selectedTimeIndex]
                }
            })
        }
    }

    private fun updateAdapter(times: List<Date>) {
        val timeAdapter = TimeSlotAdapter().also {
            it.setTimes(times)
        }

        timeList.adapter = timeAdapter
    }

    /**
     * Throws if availableTimes is empty; otherwise returns the time last reported by the scroll
     * listener, or the first time after a new list is assigned.
     */
    fun getSelectedTime() = availableTimes[selectedTimeIndex]

    // Passes the position reported by the layout manager to the listener after every scroll
    inner class CenterScrollListener(private val listener: (position: Int) -> Unit) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Returns -1 when nothing is laid out, and the check below skips that case.
            val centeredItemPosition =
                (recyclerView.layoutManager as TopPaddingLinearLayoutManager).findFirstVisibleItemPosition()

            if (centeredItemPosition >= 0) {
                listener.invoke(centeredItemPosition)
            }
        }

    }
}
