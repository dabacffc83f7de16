/*
 * Holds the picker screen's state as LiveData of a StateHolder that wraps a ModelState, starting
 * at Idle. loadRanges checks the lists and emits InitUi. onRangeSelected emits RangeSelected. All
 * updates pass through handleConfig, which copies the current holder with the new state. The
 * screen name is kept only so filterCategory can choose an analytics event.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.picker

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersMileageScreen
import com.brisavia.consumerapp.data.analytics.events.FiltersPriceScreen
import com.brisavia.consumerapp.data.analytics.events.FiltersYearScreen
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.util.view.stringOrDefault

class RangePickerViewModel : BaseViewModel() {

    private lateinit var toolbarTitle: String
    private var screenName: String? = null

    /**
     * Read-only view for the activity; only this class writes to uiModel.
     */
    val uiModel2: LiveData<StateHolder> get() = uiModel
    /**
     * Created on first access with Idle, so the value is non-null when handleConfig copies it.
     */
    private val uiModel: MutableLiveData<StateHolder> by lazy {
        MutableLiveData<StateHolder>().apply { value = StateHolder(ModelState.Idle) }
    }

    fun onRangeSelected(from: Int, to: Int) {
        handleConfig(ModelState.RangeSelected(from, to))
    }

    fun loadRanges(
        sortedRangeListMin: List<RangeItem>?,
        sortedRangeListMax: List<RangeItem>?,
        toolbarTitle: String?,
        previouslySelectedMin: Int,
        previouslySelectedMax: Int,
        screenName: String?
    ) {
        // Missing lists fail fast with both values in the message, instead of reaching the picker.
        if (sortedRangeListMin == null || sortedRangeListMax == null) {
            throw IllegalArgumentException(
                "Range lists cannot be null (min = $sortedRangeListMin, max = $sortedRangeListMax)"
            )
        } else {
            this.toolbarTitle = toolbarTitle.stringOrDefault()
            this.screenName = screenName

            handleConfig(
                ModelState.InitUi(
                    sortedRangeListMin, sortedRangeListMax, this.toolbarTitle, previouslySelectedMin, previouslySelectedMax
                )
            )
        }
    }

    /**
     * Any name other than the three listed, including null, yields EmptyEvent.
     */
    val filterCategory: AnalyticsEvent
        get() {
            return when (screenName) {
                "FiltersPriceScreen" -> FiltersPriceScreen
                "FiltersYearScreen" -> FiltersYearScreen
                "FiltersMileageScreen" -> FiltersMileageScreen
                else -> EmptyEvent
            }
        }

    //--------------------
    // State
    //-------------------

    private fun handleConfig(cfg: ModelState) {
        uiModel.apply {
            // Replaces only the state in the current holder, so the observer sees one new value
            // per call; LiveData requires this assignment on the main thread.
            uiModel.value = value?.copy(state = cfg)
        }
    }

}
