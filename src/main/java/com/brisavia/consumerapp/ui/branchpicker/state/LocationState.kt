/*
 * Sealed set of location UI states: the singletons carry no data, while the classes carry a hint
 * with icon scale, an error code with state, a message, or a visibility flag.
 */
package com.brisavia.consumerapp.ui.branchpicker.state

import com.brisavia.consumerapp.util.ErrorState

sealed class LocationState {
    object Empty : LocationState()
    object NoLocation : LocationState()

    class ErrorWithState(
        val errorCode: Int,
        val errorState: ErrorState
    ): LocationState()

    class LocationHint(val locationHint: String,val locationIconScale: Float): LocationState()
    class ErrorMessage(val errorMessage: String): LocationState()
    object Loading: LocationState()
    /**
     * Visibility is false unless a value is passed.
     */
    class NoLocationView(val isNoLocationViewVisible: Boolean = false) : LocationState()
}
