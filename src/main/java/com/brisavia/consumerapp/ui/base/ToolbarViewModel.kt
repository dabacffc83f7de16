/*
 * Keeps the toolbar title in LiveData, so views observe it tied to their lifecycle. setTitle
 * ignores null and keeps the last title.
 */
package com.brisavia.consumerapp.ui.base

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

/**
 * A base view model holding a toolbar title that can be observed.
 */
abstract class ToolbarViewModel : BaseViewModel() {

    private val titleLiveData: MutableLiveData<String> = MutableLiveData()

    fun <T> observeTitle(lifecycleOwner: T, observer: Observer<String>)
            where T: LifecycleOwner = titleLiveData.observe(lifecycleOwner, observer)

    fun <T> removeTitleObservers(lifecycleOwner: T)
            where T: LifecycleOwner = titleLiveData.removeObservers(lifecycleOwner)

    internal fun setTitle(s: String?) {
        s?.let {
            // LiveData.setValue must be called on the main thread.
            titleLiveData.value = s
        }
    }
}
