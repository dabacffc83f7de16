/*
 * Routes screen titles through one SingleLiveEvent. Views attach or drop observers by lifecycle
 * owner, while callers push either a ready title or a key that is translated first. Updates from
 * an owner that has not reached the CREATED state are dropped.
 */
package com.brisavia.consumerapp.util.title

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.translation.TranslationManager

class TitleBinder(private val titleLiveData: SingleLiveEvent<String>, private val translationManager: TranslationManager) {

    fun <T : LifecycleOwner> observe(lifecycleOwner: T, observer: Observer<String>) {
        titleLiveData.observe(lifecycleOwner, observer)
    }

    fun <T : LifecycleOwner> removeObserver(lifecycleOwner: T) {
        titleLiveData.removeObservers(lifecycleOwner)
    }

    fun <T : LifecycleOwner> setTranslatedTitle(lifecycleOwner: T?, title: String) {
        setTitleIfCreated(lifecycleOwner, translationManager.translate(title))
    }

    /**
     * A null owner skips the state check, so its title is always published.
     */
    fun <T : LifecycleOwner> setTitleIfCreated(lifecycleOwner: T?, title: String) {
        // Ignore updates from owners that have not reached the CREATED state yet
        if (lifecycleOwner != null && !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }

        titleLiveData.setValue(title)
    }
}
