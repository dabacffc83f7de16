/*
 * Builds the imprint body's translation key and publishes it as an Initialize state through
 * LiveData, which the imprint fragment observes.
 */
package com.brisavia.consumerapp.ui.impressum

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.brisavia.consumerapp.ui.base.BaseViewModel

class ImprintViewModel : BaseViewModel() {

    private val imprintState = MutableLiveData<ImprintState>()
    fun getState(): LiveData<ImprintState> = imprintState

    fun loadBody() {
        // The {country} placeholder is filled with "ES", giving consumerapp_Impressum_ES_Body.
        val companyDetailsTranslationKey =
            "consumerapp_Impressum_{country}_Body".replace(
                oldValue = "{country}",
                newValue = "es".toUpperCase(),
                ignoreCase = false
            )
        imprintState.value = ImprintState.Initialize(companyDetailsTranslationKey)
    }
}
