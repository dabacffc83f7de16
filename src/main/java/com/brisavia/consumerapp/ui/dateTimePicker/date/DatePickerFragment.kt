/*
 * Shows a month calendar in which the user picks a day, with the view model supplying the data and
 * receiving the choice. newInstance stores a DateTimePickerConfig under "config"; onViewCreated
 * reads it back, registers observers and hands the config to the view model. Each event emission
 * rebuilds the weekday labels and the calendar: the selectable filter, the date range, any
 * preselected day, the cell decorator, fonts and the selection listener. Each state emission
 * switches which of the loading, content, error and empty layouts is visible. A tapped date goes
 * to viewModel.selectDate, and the retry button calls viewModel.reload.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.date

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.Group
import android.util.TypedValue
import android.view.View
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.views.progress.DotProgressBar
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.FontProvider
import com.brisavia.consumerapp.util.FontType
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import com.squareup.timessquare.CalendarCellDecorator
import com.squareup.timessquare.CalendarCellView
import com.squareup.timessquare.CalendarPickerView
import com.squareup.timessquare.CalendarRowView
import es.compramostucoche.androidapp.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DatePickerFragment : BaseFragment<DatePickerViewModel>() {

    @Inject
    lateinit var fontManager: FontProvider

    @Inject
    lateinit var dateFormatter: DateFormatter

    override fun createViewModel(): DatePickerViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(DatePickerViewModel::class.java)
    }

    override val layoutId: Int
        get() = R.layout.fragment_date_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initialize is called, so they are in place for whatever
        // the view model publishes during initialization.
        observeViewModel()

        // Pass the picker configuration to the ViewModel
        val config = arguments?.getParcelable<DateTimePickerConfig>("config")
            ?: throw IllegalStateException("Argument config not passed")
        // The key must match the one written in newInstance; if the argument is absent, the
        // fragment throws here instead of showing an unconfigured picker.
        viewModel.initialize(config)

        // Setup Retry Button Click Listener
        requireView().findViewById<CustomButton>(R.id.retryButton).setOnClickListener {
            viewModel.reload()
        }

        // The empty-state texts are fixed translation keys; only the title is driven by the state
        // stream.
        requireView().findViewById<CustomTextView>(R.id.txtEmptyMessageTitle).translationKey = "consumerapp_CallMeBack_EmptyDate_Title"
        requireView().findViewById<CustomTextView>(R.id.txtEmptyMessageDescription).translationKey = "consumerapp_CallMeBack_EmptyDate_Body"
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so
        // the requireView calls inside them only run while a view exists.
        viewModel.dateTimePickerEvents.observe(viewLifecycleOwner, Observer { uiModel ->

            uiModel?.let {

                // Labels are recomputed on every event because the locale comes with each event,
                // not from the config.
                setWeekdayLabels(uiModel.locale)

                setupCalendar(
                    uiModel.mode,
                    uiModel.startDate,
                    uiModel.endDate,
                    uiModel.availableFrom,
                    uiModel.locale,
                    uiModel.selectedDate,
                    uiModel.availableDates,
                )
            }
        })

        viewModel.dateTimePickerState.observe(viewLifecycleOwner, Observer { uiModel ->

            uiModel?.let { state ->
                requireView().findViewById<CustomTextView>(R.id.txtPickDateTitle)

                .translationKey =  state.selectDayHeader

                // screenState is a plain integer code: 0 loading, 1 content, 2 error, 3 empty.
                // Each branch hides the other three layouts before showing its own. Any other
                // value leaves visibility as it was.
                when (state.screenState) {
                    // loading
                    0 -> {
                        hide(requireView().findViewById<View>(R.id.emptyLayout))
                        hide(requireView().findViewById<View>(R.id.errorLayout))
                        hide(requireView().findViewById<Group>(R.id.groupCalendar))
                        show(requireView().findViewById<DotProgressBar>(R.id.progressBar))
                    }
                    // content
                    1 -> {
                        hide(requireView().findViewById<View>(R.id.emptyLayout))
                        hide(requireView().findViewById<View>(R.id.errorLayout))
                        hide(requireView().findViewById<DotProgressBar>(R.id.progressBar))
                        show(requireView().findViewById<Group>(R.id.groupCalendar))
                    }
                    // error
                    2 -> {
                        hide(requireView().findViewById<View>(R.id.emptyLayout))

                        hide(requireView().findViewById<Group>(R.id.groupCalendar))
                        hide(requireView().findViewById<DotProgressBar>(R.id.progressBar))
                        show(requireView().findViewById<View>(R.id.errorLayout))
                    }
                    // empty
                    3 -> {
                        hide(requireView().findViewById<View>(R.id.errorLayout))
                        hide(requireView().findViewById<Group>(R.id.groupCalendar))
                        hide(requireView().findViewById<DotProgressBar>(R.id.progressBar))
                        show(requireView().findViewById<View>(R.id.emptyLayout))
                    }
                    else -> {

                    }
                }
            }
        })

    }

    private fun setWeekdayLabels(locale: Locale) {
        // Setting DAY_OF_WEEK moves the calendar to that weekday within its current week, so each
        // label is formatted from a real date of the right weekday. The labels are written to
        // fixed Monday-to-Sunday views whatever first day the locale uses.
        val calendar = Calendar.getInstance(locale)

        calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        requireView().findViewById<CustomTextView>(R.id.labelMonday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.TUESDAY
        requireView().findViewById<CustomTextView>(R.id.labelTuesday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.WEDNESDAY
        requireView().findViewById<CustomTextView>(R.id.labelWednesday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.THURSDAY
        requireView().findViewById<CustomTextView>(R.id.labelThursday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.FRIDAY
        requireView().findViewById<CustomTextView>(R.id.labelFriday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        requireView().findViewById<CustomTextView>(R.id.labelSaturday).text = dateFormatter.formatDate(calendar.time, "EEEEE")

        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        requireView().findViewById<CustomTextView>(R.id.labelSunday).text = dateFormatter.formatDate(calendar.time, "EEEEE")
    }

    private fun setupCalendar(
        mode: Int,
        startDate: Date,
        endDate: Date,
        availableFrom: Date?,
        locale: Locale,
        selectedDate: Date?,
        availableDates: List<Date>?,
    ) {
        val calendarView = requireView().findViewById<CalendarPickerView>(R.id.calendar)
        // The filter runs for each date the picker checks. In mode 0 a date is selectable per
        // isSelectableDate against availableFrom. In mode 1 it must pass isDateAvailable against
        // the list. A missing availableFrom or list, or any other mode, makes every date
        // unselectable.
        calendarView.setDateSelectableFilter(CalendarPickerView.DateSelectableFilter { date ->
            when (mode) {
                // selectable from a given date on
                0 -> {
                    if (availableFrom != null)
                        return@DateSelectableFilter viewModel.isSelectableDate(date, availableFrom)
                    else return@DateSelectableFilter false
                }
                // selectable only on the listed dates
                1 -> {
                    if (availableDates != null)
                        return@DateSelectableFilter viewModel.isDateAvailable(date, availableDates)
                    else return@DateSelectableFilter false
                }
                else -> {
                    return@DateSelectableFilter false
                }
            }
        })

        // init sets the displayed range and locale and returns the initializer that
        // withSelectedDate is called on.
        val initDate = calendarView.init(startDate, endDate, locale)

        // The inclusive range check means withSelectedDate is only given a date inside the range
        // the calendar was just initialized with. A selection outside it is dropped silently,
        // leaving no day preselected.
        if (selectedDate != null && selectedDate.time >= startDate.time && selectedDate.time <= endDate.time) {
            initDate.withSelectedDate(selectedDate)
        }

        // The decorator runs for every cell. A row is tagged "row_visible" once any of its cells
        // is a current-month day within the range. When the row's last cell is reached, a row
        // still untagged is hidden. For example, a trailing week made up entirely of next-month
        // days gets no tag and is hidden at its seventh cell.
        calendarView.decorators = listOf(CalendarCellDecorator { calendarCellView, date ->
            val parent = calendarCellView.parent as CalendarRowView

            // Mark the row as visible if this cell lies within the date range
            if (isCellInRange(calendarCellView, startDate, endDate, date)) {
                parent.tag = "row_visible"
            }

            // Show/hide unused cells and rows
            if (calendarCellView.isCurrentMonth) {
                show(calendarCellView)
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX rather
                // than as sp.
                calendarCellView.dayOfMonthTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    calendarCellView.resources.getDimension(R.dimen.calendar_date_text_size)
                )
            } else {
                hide(calendarCellView)
            }

            // The hiding decision is deferred to the row's last child, so every earlier cell has
            // already had a chance to set the tag.
            if (parent.indexOfChild(calendarCellView) == parent.childCount - 1
                && (parent.tag == null)
            ) {
                hide(parent)
            }
        })

        // Day cells use the regular font and month titles the semi-bold one, both from the
        // injected FontProvider.
        calendarView.setTypeface(fontManager.getTypeface(FontType.FONT_REGULAR))
        calendarView.setTitleTypeface(fontManager.getTypeface(FontType.FONT_SEMI_BOLD))
        calendarView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateUnselected(date: Date?) {
                // no use
            }

            override fun onDateSelected(date: Date?) {
                if (date != null) {
                    // Only non-null selections reach the view model; unselection is ignored.
                    viewModel.selectDate(date)
                }
            }
        })

        // Passing null clears the picker's listener for taps on dates that are not selectable.
        calendarView.setOnInvalidDateSelectedListener(null)
    }

    /**
     * Inclusive at both ends, and true only for current-month cells. For example, with endDate on
     * the 20th, a cell for the 20th counts and one for the 21st does not.
     */
    private fun isCellInRange(
        calendarCellView: CalendarCellView, startDate: Date, endDate: Date,
        date: Date
    ): Boolean {
        // Kotlin's infix and evaluates both sides, which is harmless here because both are plain
        // Boolean expressions.
        return calendarCellView.isCurrentMonth and (
                date.time >= startDate.time
                        && date.time <= endDate.time
                )
    }

    /**
     * Routes to the hide extension from util.view so the click and state code reads uniformly.
     */
    private fun hide(view: View) = view.hide()

    private fun show(view: View) = view.show()

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(config: DateTimePickerConfig): DatePickerFragment {
            val args = Bundle()
            // The bundle is built outside apply and attached as the new fragment's arguments
            // before it is returned.
            return DatePickerFragment().apply {
                args.putParcelable("config", config)
                arguments = args
            }
        }
    }

}
