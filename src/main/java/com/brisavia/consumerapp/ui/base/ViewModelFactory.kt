/*
 * Builds ViewModels from injected providers keyed by class: an exact key is used first, otherwise
 * the first key assignable to the requested class, and a class matching neither throws
 * IllegalArgumentException.
 */
package com.brisavia.consumerapp.ui.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]

        if(creator == null) {
            for((key, value) in creators) {
                // Picks a registered subtype of the requested class; when several match, map
                // iteration order decides.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if(creator == null) {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
