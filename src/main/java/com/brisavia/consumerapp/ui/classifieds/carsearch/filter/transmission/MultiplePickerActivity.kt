/*
 * Screen that lets the user choose several options from a list and returns them to the calling
 * fragment. start packs the options, a title translation key and a tracking screen name into an
 * Intent and launches for a result. onCreate wires up the observers, toolbar, apply button and
 * list first, and then passes those extras to MultiplePickerViewModel.initialize. The activity
 * reacts to the view model's uiModel: InitUi fills OptionsAdapter, and OptionSelected puts the
 * chosen options into the result Intent and finishes.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.views.progress.ProgressButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import es.compramostucoche.androidapp.R

class MultiplePickerActivity : BaseActivity<MultiplePickerViewModel>() {

    /**
     * ViewModelProviders scopes the instance to this activity, so the same view model is returned
     * after a configuration change.
     */
    protected fun createMultiplePickerViewModel(): MultiplePickerViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(MultiplePickerViewModel::class.java)
    }

    override fun createViewModel(): MultiplePickerViewModel = createMultiplePickerViewModel()

    private val multiplePickerAdapter by lazy { OptionsAdapter() }

    /**
     * Derived from the tracking screen name passed in the launch Intent; see getAnalyticsEvent.
     */
    override val screenEvent: AnalyticsEvent
        get() = (viewModel as MultiplePickerViewModel).getAnalyticsEvent()

    override val layoutId: Int get() = R.layout.activity_multiple_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeUiModel()
        bindToolbarTitle()
        setupToolbar()
        setupApplyButton()
        setupRecyclerView()

        (viewModel as MultiplePickerViewModel).initialize(
                intent.getParcelableArrayListExtra(KEY_EXTRA_OPTIONS),
                intent.getStringExtra(KEY_EXTRA_TITLE_TRANSLATION_KEY),
                intent.getStringExtra(MultiplePickerViewModel.KEY_EXTRA_SCREEN_NAME_TRACKING_DATA)
        )
    }

    /**
     * Makes the toolbar's up arrow act like the back button, so the picker closes without
     * setResult being called here.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(AppIds.ViewIds.rvMultiplePicker).apply {
            layoutManager = LinearLayoutManager(this@MultiplePickerActivity, RecyclerView.VERTICAL, false)
            adapter = multiplePickerAdapter
            // The divider is added only when the drawable resolves, since getDrawable can return
            // null.
            ContextCompat.getDrawable(this@MultiplePickerActivity, R.drawable.horizontal_item_divider)?.let {
                addItemDecoration(DividerItemDecoration(it))
            }
        }
    }

    private fun observeUiModel() {
        (viewModel as MultiplePickerViewModel).uiModel.observe(this, Observer { model ->
            model?.apply {
                // A null model is skipped by the safe call; Idle is the value the view model
                // starts with, and it changes nothing.
                when (model.state) {

                    is TransmissionFilterState.InitUi -> multiplePickerAdapter.replaceOptions(model.state.options)

                    is TransmissionFilterState.OptionSelected -> {
                        // The chosen options go back under SELECTED_OPTIONS_EXTRA_KEY to the
                        // fragment's onActivityResult, with the requestCode that was given to
                        // start.
                        val resultIntent = Intent().apply {
                            putParcelableArrayListExtra(SELECTED_OPTIONS_EXTRA_KEY, model.state.selectedOptions)
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                    TransmissionFilterState.Idle -> Unit
                }
            }
        })
    }

    private fun bindToolbarTitle() {
        // A null value is skipped; a non-null value is set as the title view's translationKey
        // rather than as literal text.
        toolbarTitleHandler.observe(this, Observer { it ->
            it?.let {
                findViewById<CustomTextView>(AppIds.ViewIds.multiplePickerToolbarTitle).translationKey = it
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(AppIds.ViewIds.multiplePickerToolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Hides the built-in action bar title, so only the custom title view is shown.
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupApplyButton() {
        // Reads the adapter's selection at the moment of the click and sends it to the view model,
        // which answers with OptionSelected.
        findViewById<ProgressButton>(AppIds.ViewIds.applyButton).setOnClickListener {
            (viewModel as MultiplePickerViewModel).selectOptions(multiplePickerAdapter.getSelectedOptions())
        }
    }

    companion object {

        /**
         * Only start writes this key, so it stays private; the title key and the result key are
         * public.
         */
        private const val KEY_EXTRA_OPTIONS = "KEY_EXTRA_OPTIONS"
        const val KEY_EXTRA_TITLE_TRANSLATION_KEY = "KEY_EXTRA_TITLE_TRANSLATION_KEY"
        const val SELECTED_OPTIONS_EXTRA_KEY = "SELECTED_OPTIONS_EXTRA_KEY"

        @JvmStatic
        fun start(fragment: Fragment,
                  options: ArrayList<MultiplePickerOption>,
                  title: String,
                  requestCode: Int,
                  screenNameTrackingData: String?) {
            val intent = Intent(fragment.activity, MultiplePickerActivity::class.java).apply {
                putParcelableArrayListExtra(KEY_EXTRA_OPTIONS, options)
                putExtra(KEY_EXTRA_TITLE_TRANSLATION_KEY, title)
                putExtra(MultiplePickerViewModel.KEY_EXTRA_SCREEN_NAME_TRACKING_DATA, screenNameTrackingData)
            }

            // Launching from the fragment sends the result back to that fragment rather than to
            // its host activity.
            fragment.startActivityForResult(intent, requestCode)
            // The slide transition is applied to the host activity; if fragment.activity is null,
            // no transition is set.
            fragment.activity?.overridePendingTransition(R.anim.slide_enter_from_right, R.anim.slide_exit_to_left)
        }

    }
}
