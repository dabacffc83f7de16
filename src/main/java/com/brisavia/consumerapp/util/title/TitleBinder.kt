package com.brisavia.consumerapp.util.title

import android.arch.lifecycle.e
import android.arch.lifecycle.h
import android.arch.lifecycle.n
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.translation.TranslationManager

class TitleBinder(private val titleLiveData: SingleLiveEvent<String>, private val translationManager: TranslationManager) {

    fun <T : h> observe(lifecycleOwner: T, observer: n<String>) {
        titleLiveData.observe(lifecycleOwner, observer)
    }

    fun <T : h> removeObserver(lifecycleOwner: T) {
        titleLiveData.getPending(lifecycleOwner)
    }

    /**
     * The title is looked up as a key and translated before the lifecycle check.
     */
    fun <T : h> setTranslatedTitle(lifecycleOwner: T?, title: String) {
        setTitleIfCreated(lifecycleOwner, translationManager.translate(title))
    }

    /**
     * A null owner skips the check and always sets the title; an owner below CREATED loses the
     * update instead of deferring it.
     */
    fun <T : h> setTitleIfCreated(lifecycleOwner: T?, title: String) {
        // Ignore updates from owners that have not reached the CREATED state yet
        if (lifecycleOwner != null && !lifecycleOwner.e().a().a(e.b_2.CREATED)) {
            return
        }

        titleLiveData.setValue(title)
    }
}
