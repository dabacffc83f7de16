/*
 * Shows the dates and time slots open for booking at a branch and lets the user confirm one,
 * change the branch or retry after an error. Once the view exists, the fragment passes its
 * arguments to the view model. It then redraws from each SelectBookingDateUiModel the view model
 * publishes: labels first, then an error, a date chooser or an empty layout. Confirm, edit, retry
 * and back presses are all passed on to the view model.
 */
package com.brisavia.consumerapp.ui.booking

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.booking2.BookingState
import com.brisavia.consumerapp.domain.formatBranchWithName
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_select_booking_date.*

class SelectBookingDateFragment : BaseFragment<SelectBookingDateViewModel>(), EventProvider, BackPressAware {
    override val layoutId: Int
        get() = R.layout.fragment_select_booking_date

    // Scoped to this fragment, so ViewModelProviders hands back the same instance across
    // configuration changes.
    override fun createViewModel() = ViewModelProviders.of(this, viewModelFactory)[SelectBookingDateViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing in onCreate registers the observer once per fragment instance. LiveData only
        // delivers while the fragment is started, which comes after onViewCreated has bound the
        // views.
        observeUiModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFromArguments()

        with(confirmButton) {
            setOnClickListener {
                // If no slot is picked, the click does nothing. Otherwise the spinner stays up
                // until a later state hides it.
                dateTimeChooser.getSelectedTimeSlot()?.also {
                    showProgress()
                    viewModel.onTimeSlotSelected(it)
                }
            }
        }
        editButton.setOnClickListener {
            viewModel.openBranchPicker()
        }
        with(retryButton) {
            setOnClickListener {
                // The error layout gives way to the spinner before retrying. Every branch of the
                // next state hides the spinner again, except a dates state whose list is null.
                errorLayout.hide()
                progressBar.show()
                trackEvent(RetryToConnectEvent, emptyList())
                viewModel.retry()
            }
        }
    }

    private fun initFromArguments() {
        val carLeadEntity: BookingState? = arguments?.getParcelable("CarLeadEntity")
        val flow: UserFlow? = arguments?.getParcelable("UserFlow")
        // getBoolean returns false for a missing key, so this exception is thrown only when the
        // fragment has no arguments at all.
        val fromList = arguments?.getBoolean("comingFromList")
            ?: throw IllegalArgumentException("Need to set this value or we're doomed")
        val choice: AppointmentChoice? = arguments?.getParcelable("Previous_AppointmentStep")
        viewModel.initialize(carLeadEntity, flow, choice, fromList)
    }

    private fun observeUiModel() {
        viewModel.state.observe(this, Observer { uiModel ->
            if (uiModel != null) with(uiModel) {
                // Labels are reapplied on every emission that carries them, whichever layout is
                // shown below.
                labels?.let {
                    with(editButton) {
                        text = it.editButtonText
                    }
                    availableTimes.text = it.availableTimeText
                    with(confirmButton) {
                        setText(it.nextButtonText)
                    }
                }

                when {
                    hasError -> {
                        emptyLayout.hide()
                        progressBar.hide()
                        errorLayout.show()
                        errorState?.let {
                            showErrorState(it)
                        }
                    }
                    hasAvailableDates -> {
                        // If hasAvailableDates is true but the list is null, the date area and the
                        // spinner are left as they were.
                        availableDates?.also {
                            confirmButton.show()
                            dateTimeChooser.show()
                            dateTimeChooser.availableDates = it
                            // With a saved appointment, the spinner stays until the chooser
                            // reports that the selection is restored. Otherwise it hides at once.
                            uiModel.selectedAppointment?.also { selectedAppointment ->
                                dateTimeChooser.restoreSelection(selectedAppointment) {
                                    progressBar.hide()
                                }
                            } ?: run {
                                progressBar.hide()
                            }
                        }
                        branch?.also {
                            branchName.text = it.name
                            branchAddress.text = it.formatBranchWithName()
                        }
                    }
                    else -> {
                        errorLayout.hide()
                        emptyLayout.show()
                        progressBar.hide()
                    }
                }
            }
        })
    }

    override fun shouldHandleBackPress(): Boolean {
        // The view model's answer is returned unchanged.
        return viewModel.navigateBack()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = SelectBookingDateFragment().apply {
            arguments = bundle
        }
    }

    override val event: AnalyticsEvent
        get() = viewModel.flowType
}
