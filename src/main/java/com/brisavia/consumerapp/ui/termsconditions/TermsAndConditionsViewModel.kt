/*
 * Builds the country-specific body translation key and publishes it as an Initialize state through
 * read-only LiveData.
 */
package com.brisavia.consumerapp.ui.termsconditions

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.brisavia.consumerapp.ui.base.BaseViewModel

class TermsAndConditionsViewModel : BaseViewModel() {

    private val state = MutableLiveData<TermsAndConditionsState>()

    fun getState(): LiveData<TermsAndConditionsState> {
        return state
    }

    fun loadBodyTranslation() {
        // The body translation key is specific to the country code
        val country = "es".toUpperCase()
        // With country "ES", the key becomes consumerapp_T&C_ES_Body.
        val key = "consumerapp_T&C_{country}_Body".replace(
            "{country}",
            country
        )

        // Assigning value directly needs the main thread; current observers get it at once, and
        // later ones get it when they subscribe.
        state.value = TermsAndConditionsState.Initialize(key)
    }
}
