/*
 * Shows one step of the car lead wizard as a list and hands row taps and back presses to a view
 * model that it shares with its activity. newInstance packs the optional config, prefilled data
 * and screen name into the arguments, and onViewCreated passes them to initialize. From then on,
 * each step model switches the screen between the error view, the spinner and a freshly built
 * list. A separate stream drives the step progress bar, and another reports screen names to
 * analytics. The observers are attached before initialize runs, so whatever initialize emits
 * already has somewhere to go.
 */
package com.brisavia.consumerapp.ui.carlead

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.carlead.config.CarLeadCallback
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.carlead.model.CarLeadCreationViewModel
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_lead_creation.*

/**
 * Hosts the car lead wizard: one list of car items per WizardStep, driven by the activity-scoped
 * CarLeadCreationViewModel, which CarLeadActivity also observes for the final selection.
 */
class CarLeadCreationFragment : BaseFragment<CarLeadCreationViewModel>(), BackPressAware, CarLeadCallback {

    override val layoutId: Int
        get() = R.layout.fragment_lead_creation

    // The view model is scoped to the activity rather than the fragment, so it survives when this
    // fragment is replaced and is the same instance the activity sees. The !! means the fragment
    // must be attached when this runs.
    override fun createViewModel(): CarLeadCreationViewModel =
        ViewModelProviders.of(activity!!, viewModelFactory).get(CarLeadCreationViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvCarTypes.layoutManager = LinearLayoutManager(context)
        // Retry repeats only the step that failed; it does not restart the wizard.
        retryButton.setOnClickListener { viewModel.reloadCurrentStep() }
        // This must run before initialize below, so that states emitted during initialization
        // already find observers.
        observeViewModel()
        // Without arguments, which happens only when the fragment is not built through
        // newInstance, the view model is never initialized here. Each value read can still be
        // null, because newInstance defaults all three to null.
        arguments?.let {
            viewModel.initialize(
                it.getParcelable(KEY_CAR_LEAD_DATA),
                it.getParcelable(KEY_CAR_LEAD_CONFIG),
                it.getString(KEY_SCREEN_NAME)
            )
        }
    }

    private fun observeViewModel() {
        viewModel.creationStepModelLiveEvent.observe(this, Observer { model ->
            model ?: return@Observer
            // The branch order sets the priority: an error wins over loading, and loading wins
            // over data. A model with both hasError and isLoadingCarTypeCollection true therefore
            // shows the error screen.
            when {
                model.hasError -> {
                    rvCarTypes.hide()
                    pbCarTypes.hide()
                    viewErrorScreen.show()
                    // With a null errorState, the error view is shown with whatever state it last
                    // held.
                    model.errorState?.let { showErrorState(it) }
                }
                model.isLoadingCarTypeCollection -> {
                    viewErrorScreen.hide()
                    rvCarTypes.hide()
                    pbCarTypes.show()
                }
                else -> {
                    viewErrorScreen.hide()
                    pbCarTypes.hide()
                    // A new adapter is built for every data model. Passing this as the callback
                    // sends row taps back through dispatch into the view model.
                    rvCarTypes.adapter = CarTypeListAdapter(
                        model.data,
                        ListConfig(model.hasImages, model.isMultiStepList),
                        this
                    )
                    rvCarTypes.show()
                }
            }
        })
        viewModel.leadCreationStepLiveData.observe(this, Observer { flow ->
            flow ?: return@Observer
            // toInt drops the fraction, so a progress of 66.7 shows as 66.
            pbStepProgress.progress = flow.step.getProgress().toInt()
            if (flow.showProgress) pbStepProgress.show() else pbStepProgress.hide()
        })
        // The screen is tracked only while a host activity exists; events that arrive while
        // detached are dropped.
        viewModel.filterScreenTypeLiveData.observe(this, Observer { event ->
            event?.let { activity?.let { host -> analyticsSender.trackScreen(event, host) } }
        })
    }

    // This is the entry point that list rows call through CarLeadCallback when an item is picked.
    override fun dispatch(item: CarItem) {
        viewModel.selectItem(item)
    }

    /**
     * True while an earlier wizard step is left to go back to.
     */
    override fun shouldHandleBackPress(): Boolean = viewModel.goBackStep()

    companion object {
        private const val KEY_CAR_LEAD_CONFIG = "carLeadConfig"
        private const val KEY_CAR_LEAD_DATA = "carLeadData"
        private const val KEY_SCREEN_NAME = "screenNameTrackingData"

        // @JvmStatic lets Java callers use this without going through Companion. The keys written
        // here must match the ones read in onViewCreated.
        @JvmStatic
        fun newInstance(
            carLeadConfig: CarLeadConfig? = null,
            carLeadData: CarLeadCreationData? = null,
            screenNameTrackingData: String? = null
        ) = CarLeadCreationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_CAR_LEAD_CONFIG, carLeadConfig)
                putParcelable(KEY_CAR_LEAD_DATA, carLeadData)
                putString(KEY_SCREEN_NAME, screenNameTrackingData)
            }
        }
    }
}
