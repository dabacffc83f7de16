/*
 * Shows the time-selection step of the date-time picker for one day. It has a test-drive mode with
 * a free time picker and a call-me-back mode that shows either a group picker or an empty message.
 * newInstance stores the config as a parcelable argument, and onViewCreated passes it to the view
 * model. The observer in observeState renders each UI state the view model publishes. Both the Set
 * button and the back press go through the view model, which dispatches the navigation.
 */
package com.brisavia.consumerapp.ui.dateTimePicker.time

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_time_picker.*

class TimePickerFragment : BaseFragment<TimePickerViewModel>(), BackPressAware {

    override fun createViewModel(): TimePickerViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(TimePickerViewModel::class.java)

    // Returns true after delegating to onContinue, which dispatches navigation back to the
    // date-time picker with the unchanged config.
    override fun shouldHandleBackPress(): Boolean {
        (viewModel as TimePickerViewModel).onContinue()
        return true
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(dateTimePickerConfig: DateTimePickerConfig): TimePickerFragment {
            val fragment = TimePickerFragment()
            val bundle = Bundle()
            // The "config" key must match the one read in onViewCreated.
            bundle.putParcelable("config", dateTimePickerConfig)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutId = R.layout.fragment_time_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        // A fragment created without newInstance has no config and fails here with an
        // IllegalArgumentException, after the observer is already registered.
        val config = arguments?.getParcelable<DateTimePickerConfig>("config") ?: throw IllegalArgumentException("You should pass date to test drive time chooser screen!")
        (viewModel as TimePickerViewModel).setConfig(config)
    }

    private fun observeState() {
        (viewModel as TimePickerViewModel).state.observe(this, Observer {
            it?.let {
                // The date line is rewritten only when both parts are non-blank; otherwise the
                // previous text stays.
                if (it.weekday.isNotBlank().and(it.date.isNotBlank())) {
                    val weekdayTxt = "${it.weekday} ${it.date}"
                    val textView: CustomTextView = txtDate
                    val span = SpannableString(weekdayTxt)
                    val color = ContextCompat.getColor(requireContext(), R.color.warm_grey)
                    // Only the weekday prefix is coloured. For weekday "Monday" and date "12
                    // March" the text is "Monday 12 March", and characters 0 to 6 get warm_grey.
                    span.setSpan(ForegroundColorSpan(color), 0, it.weekday.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = span
                }
                txtPickTimeTitle.setTranslationKey(it.selectTimeHeader)
                when (it.mode) {
                    // test drive
                    0 -> {
                        timePicker.show()
                        groupTimePicker.hide()
                        if (it.availableTimes.isNotEmpty()) {
                            // An empty list leaves the times the picker already had.
                            timePicker.availableTimes = it.availableTimes
                        }
                        // The click listener is replaced on each state emission, so it reads from
                        // the picker shown for the current mode.
                        setTime.setOnClickListener {
                            (viewModel as TimePickerViewModel).onTimeSelected(timePicker.getSelectedTime())
                        }
                    }
                    // call me back
                    1 -> {
                        timePicker.hide()
                        groupTimePicker.show()
                        when (it.screenState) {
                            // group picker
                            0 -> {
                                groupTimePicker.availableGroups = it.availableGroups
                                setTime.setOnClickListener {
                                    (viewModel as TimePickerViewModel).onTimeSelected(groupTimePicker.getSelectedTime())
                                }
                                emptyLayout.hide()
                                setTime.show()
                            }
                            // empty layout
                            1 -> {
                                // Hiding setTime leaves no way to submit a time from this state.
                                emptyLayout.show()
                                setTime.hide()
                                txtEmptyMessageTitle.setTranslationKey("consumerapp_CallMeBack_EmptyTime_Title")
                                txtEmptyMessageDescription.setTranslationKey("consumerapp_CallMeBack_EmptyTime_Body")
                            }
                        }
                    }
                }
            }
        })
    }
}
