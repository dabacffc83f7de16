/*
 * Hosts a RangePicker on a full screen and returns the chosen minimum and maximum to the fragment
 * that opened it. start() packs both item lists, a title translation key, the previous values and
 * a tracking name into the intent. onCreate hands these to the view model, which emits InitUi; the
 * observer then sets the toolbar title and fills the picker. Pressing apply reads the picker's
 * current values and passes them to the view model, which emits RangeSelected. The observer puts
 * these into the result intent and finishes.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.views.progress.ProgressButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import es.compramostucoche.androidapp.R

class RangePickerActivity : BaseActivity<RangePickerViewModel>() {

    override val layoutId: Int get() = R.layout.activity_range_picker

    /**
     * Uses the factory from BaseActivity, so the view model survives configuration changes through
     * ViewModelProviders.
     */
    protected fun provideViewModel(): RangePickerViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(RangePickerViewModel::class.java)

    override fun createViewModel(): RangePickerViewModel {
        return provideViewModel()
    }

    /**
     * Delegates to the view model, which maps the tracking name from the intent to an analytics
     * event.
     */
    override val screenEvent: AnalyticsEvent
        get() = viewModel.filterCategory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeState()

        setupToolbar()
        setupApplyButton()

        // loadRanges throws if either list extra is missing. A missing int extra reads as 0, and a
        // value not found in a list starts the picker at its first item. The tracking key is a
        // literal that must match the one written in start().
        viewModel.loadRanges(
            intent.getParcelableArrayListExtra(KEY_EXTRA_SORTED_RANGE_LIST_MIN),
            intent.getParcelableArrayListExtra(KEY_EXTRA_SORTED_RANGE_LIST_MAX),
            intent.getStringExtra(KEY_EXTRA_TITLE_TRANSLATION_KEY),
            intent.getIntExtra(KEY_EXTRA_PREVIOUSLY_SELECTED_MIN_LIST_VALUE, 0),
            intent.getIntExtra(KEY_EXTRA_PREVIOUSLY_SELECTED_MAX_LIST_VALUE, 0),
            intent.getStringExtra("screenNameTrackingData")
        )
    }

    /**
     * The up arrow acts like back, so the activity closes without calling setResult and the caller
     * sees a cancelled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    //--------------------
    // State
    //-------------------

    private fun observeState() {
        viewModel.uiModel2.observe(this, Observer<StateHolder> {
            // A null holder gives a null state and falls to the else branch, like Idle.
            val cfg = it?.state

            when (cfg) {
                is ModelState.RangeSelected -> {
                    // The caller reads these through the public result key constants in its
                    // onActivityResult.
                    val intent = Intent().apply {
                        putExtra(SELECTED_FROM_RESULT_EXTRA_KEY, cfg.selectedFrom)
                        putExtra(SELECTED_TO_RESULT_EXTRA_KEY, cfg.selectedTo)
                    }
                    setResult(RESULT_OK, intent)

                    finish()
                }
                is ModelState.InitUi -> {
                    val toolbarTitle = findViewById<CustomTextView>(AppIds.ViewIds.txtToolbarTitle)
                    toolbarTitle.translationKey = cfg.toolbarTranslationKey

                    val rangePicker = findViewById<RangePicker>(AppIds.ViewIds.rangePicker)
                    // Passing both previous values lets the picker scroll each list to its
                    // restored position.
                    rangePicker.setRanges(cfg.sortedRangePickerMinItems, cfg.sortedRangePickerMaxItems, cfg.previouslySelectedMinListValue, cfg.previouslySelectedMaxListValue)
                }
                else -> Unit
            }
        })
    }

    //--------------------
    // UI
    //-------------------

    private fun setupToolbar() {
        // Uses the layout's toolbar as the action bar; the built-in title is hidden because a
        // CustomTextView shows the translated title.
        setSupportActionBar(findViewById(AppIds.ViewIds.rangePickerToolbar))

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupApplyButton() {
        val button = findViewById<ProgressButton>(AppIds.ViewIds.applyButton)

        button.setOnClickListener {
            val rangePicker = findViewById<RangePicker>(AppIds.ViewIds.rangePicker)

            // The picker's current indices are read only at click time, so any scrolling up to
            // then is included.
            viewModel.onRangeSelected(rangePicker.selectedMin, rangePicker.selectedMax)
        }
    }

    //--------------------
    // API
    //-------------------

    companion object {

        private const val KEY_EXTRA_SORTED_RANGE_LIST_MIN = "KEY_EXTRA_SORTED_RANGE_LIST_MIN"
        private const val KEY_EXTRA_SORTED_RANGE_LIST_MAX = "KEY_EXTRA_SORTED_RANGE_LIST_MAX"
        private const val KEY_EXTRA_PREVIOUSLY_SELECTED_MIN_LIST_VALUE = "KEY_EXTRA_PREVIOUSLY_SELECTED_MIN_LIST_VALUE"
        private const val KEY_EXTRA_PREVIOUSLY_SELECTED_MAX_LIST_VALUE = "KEY_EXTRA_PREVIOUSLY_SELECTED_MAX_LIST_VALUE"
        private const val KEY_EXTRA_TITLE_TRANSLATION_KEY = "KEY_EXTRA_TITLE_TRANSLATION_KEY"
        const val SELECTED_FROM_RESULT_EXTRA_KEY = "SELECTED_FROM_RESULT_EXTRA_KEY"
        const val SELECTED_TO_RESULT_EXTRA_KEY = "SELECTED_TO_RESULT_EXTRA_KEY"

        /**
         * Opens the picker through the fragment, so the fragment's onActivityResult receives the
         * result under requestCode.
         */
        @JvmStatic
        fun start(
            fragment: Fragment,
            sortedRangeListMin: ArrayList<RangeItem>,
            sortedRangeListMax: ArrayList<RangeItem>,
            title: String,
            previousMin: Int?,
            previousMax: Int?,
            requestCode: Int,
            screenNameTrackingData: String?
        ) {
            fragment.startActivityForResult(
                Intent(fragment.activity, RangePickerActivity::class.java).apply {
                    putParcelableArrayListExtra(KEY_EXTRA_SORTED_RANGE_LIST_MIN, sortedRangeListMin)
                    putParcelableArrayListExtra(KEY_EXTRA_SORTED_RANGE_LIST_MAX, sortedRangeListMax)
                    putExtra(KEY_EXTRA_TITLE_TRANSLATION_KEY, title)
                    putExtra(KEY_EXTRA_PREVIOUSLY_SELECTED_MIN_LIST_VALUE, previousMin)
                    putExtra(KEY_EXTRA_PREVIOUSLY_SELECTED_MAX_LIST_VALUE, previousMax)
                    putExtra("screenNameTrackingData", screenNameTrackingData)
                },
                requestCode
            )

            // Applied after starting the activity so the new screen slides in from the right.
            fragment.activity?.overridePendingTransition(R.anim.slide_enter_from_right, R.anim.slide_exit_to_left)
        }
    }

}
