/*
 * Holds the state of the multiple-choice picker screen and exposes it as read-only LiveData.
 * initialize sets the translated title, posts InitUi with the option list and keeps the screen
 * name for analytics. selectOptions posts OptionSelected. Each update copies the current
 * MultiplePickerUiModel with the new state.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter.transmission

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.FiltersGearScreen
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.stringOrDefault

class MultiplePickerViewModel(private val translationManager: TranslationManager) : ToolbarViewModel() {

    companion object {
        const val KEY_EXTRA_SCREEN_NAME_TRACKING_DATA = "screenNameTrackingData"
    }

    private var screenNameTrackingData: String? = null

    /**
     * Seeded with Idle, so that updateState has a model to copy.
     */
    private val uiModelLiveData: MutableLiveData<MultiplePickerUiModel> by lazy {
        MutableLiveData<MultiplePickerUiModel>().apply {
            value = MultiplePickerUiModel(TransmissionFilterState.Idle)
        }
    }

    val uiModel: LiveData<MultiplePickerUiModel>
        get() = uiModelLiveData


    fun initialize(options: List<MultiplePickerOption>?, titleTranslationKey: String?, screenName: String?) {
        // A null key falls back to stringOrDefault's default before translation.
        setTitle(translationManager.translate(titleTranslationKey.stringOrDefault()))

        // A null option list throws IllegalArgumentException after the title is already set, and
        // screenNameTrackingData is then left unset.
        options?.apply {
            updateState(TransmissionFilterState.InitUi(options))
        } ?: throw IllegalArgumentException("Option list cannot be null")

        screenNameTrackingData = screenName
    }

    fun selectOptions(selectedOptions: List<MultiplePickerOption>) {
        // Wrapped in an ArrayList because the activity passes it to putParcelableArrayListExtra.
        updateState(TransmissionFilterState.OptionSelected(ArrayList(selectedOptions)))
    }

    fun getAnalyticsEvent() : AnalyticsEvent {
        // Only the exact string "FiltersGearScreen" maps to a tracked event; null or any other
        // value yields EmptyEvent.
        return when(screenNameTrackingData) {
            "FiltersGearScreen" -> FiltersGearScreen
            else                -> EmptyEvent
        }
    }

    private fun updateState(state: TransmissionFilterState) {
        val currentModel = uiModelLiveData.value
        // copy keeps the model's other fields and replaces only the state; setting value must
        // happen on the main thread.
        uiModelLiveData.value = currentModel?.copy(state)
    }

}
